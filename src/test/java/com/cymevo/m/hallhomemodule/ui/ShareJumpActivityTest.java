package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.cymevo.m.hallhomemodule.R;
import com.uc108.mobile.ctdataprocessing.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareJumpActivityTest {
    private static final String KEY = "YOUR_SHARE_SIGN_KEY";

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String sign(String data) {
        return MD5.md5(KEY + MD5.md5(data + KEY));
    }

    private static Activity open(String data, String sign) throws Exception {
        Uri uri = Uri.parse("tcyapp://share?data=" + URLEncoder.encode(data, "UTF-8") + "&sign=" + sign);
        Activity activity = Robolectric.buildActivity(ShareJumpActivity.class, new Intent(Intent.ACTION_VIEW, uri))
                .create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedLinkOfTid1KeepsStampedUrlAndTitle() throws Exception {
        String data = base64("{\"tid\":1,\"url\":\"http://127.0.0.1/e?a=1\",\"title\":\"活动\"}");
        Activity activity = open(data, sign(data));
        assertFalse(activity.isFinishing());
        assertTrue(ShareJumpActivity.url, ShareJumpActivity.url.matches("http://127\\.0\\.0\\.1/e\\?a=1&t=\\d+"));
        assertEquals("活动", ShareJumpActivity.title);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void signedLinkOfAnotherTidIsAccepted() throws Exception {
        String data = base64("{\"tid\":5}");
        assertFalse(open(data, sign(data)).isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void badSignBadBase64OrBadJsonToastsAndFinishes() throws Exception {
        String good = base64("{\"tid\":5}");
        String notJson = base64("not json");
        String[][] links = {{good, sign(good + "x")}, {"%%%", sign("%%%")}, {notJson, sign(notJson)}};
        String expected = RuntimeEnvironment.getApplication().getString(R.string.url_decode_err);
        for (String[] link : links) {
            ShadowToast.reset();
            assertTrue(link[0], open(link[0], link[1]).isFinishing());
            assertEquals(link[0], expected, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void copiedPlaytogetherTextFinishesAtOnce() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "come #tcy-playtogether#"));
        String data = base64("{\"tid\":5}");
        assertTrue(open(data, "bad").isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
