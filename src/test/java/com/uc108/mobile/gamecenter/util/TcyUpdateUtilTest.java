/*
 * Checks how the update check answer is parsed into a CheckResponse and when that response counts
 * as valid. parseCheckResponse accepts an answer wrapped in Status and Data as well as a bare
 * object with the fields at top level. It returns null for null input.
 */
package com.uc108.mobile.gamecenter.util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TcyUpdateUtilTest {

    @Test
    public void parsesTheBackendAnswerAndARoomsUpdateInfo() throws Exception {
        TcyUpdateUtil.CheckResponse wrapped = TcyUpdateUtil.parseCheckResponse(new JSONObject(
                "{\"Status\":true,\"Data\":{\"State\":3,\"Version\":\"2.1.0\",\"DownloadUrl\":\"http://127.0.0.1/a.apk\","
                        + "\"Size\":\"30M\",\"Description\":\"new\"}}"));
        assertEquals(3, wrapped.state);
        assertEquals("2.1.0", wrapped.version);
        assertEquals("http://127.0.0.1/a.apk", wrapped.url);
        assertEquals("30M", wrapped.size);
        assertTrue(wrapped.isVaild());

        // A bare object with State 1 alone is valid: that state needs no version or URL.
        TcyUpdateUtil.CheckResponse flat = TcyUpdateUtil.parseCheckResponse(new JSONObject("{\"State\":1}"));
        assertEquals(1, flat.state);
        assertTrue(flat.isVaild());

        assertNull(TcyUpdateUtil.parseCheckResponse(null));
    }

    @Test
    public void anUpdateWithoutVersionOrUrlOrAnUnknownStateIsInvalid() throws Exception {
        // State 2 with a version but no DownloadUrl is invalid, and so is State 3 with a URL but
        // no Version.
        assertFalse(TcyUpdateUtil.parseCheckResponse(new JSONObject("{\"State\":2,\"Version\":\"2.0\"}")).isVaild());
        assertFalse(TcyUpdateUtil.parseCheckResponse(new JSONObject("{\"State\":3,\"DownloadUrl\":\"u\"}")).isVaild());
        // A failed answer with no Data and no State still parses to a non-null response, but that
        // response is invalid.
        assertFalse(TcyUpdateUtil.parseCheckResponse(new JSONObject("{\"Status\":false,\"Message\":\"x\"}")).isVaild());
    }
}
