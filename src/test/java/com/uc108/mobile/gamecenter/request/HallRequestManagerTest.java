/*
 * Checks the hall request layer against a loopback HTTP server started before each test and
 * stopped after it. The server answers each path from the answers map and records the latest
 * request in lastRequest. Each test then waits for a listener callback by pumping the main looper.
 * The header test needs no server; it recomputes the checkcode from the header map itself. The
 * request tests register an answer, fire the request and wait, then inspect the recorded method,
 * URI, body and checkcode header.
 */
package com.uc108.mobile.gamecenter.request;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.ctdataprocessing.MD5;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtils;
import com.uc108.mobile.gamecenter.util.TcyUpdateUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HallRequestManagerTest {
    private HttpServer server;
    /** path -> {status, body}; other paths answer 404. */
    private final Map<String, String[]> answers = new HashMap<>();
    /**
     * Holds "METHOD URI body checkcode=value" for the most recent request, overwritten by each
     * one; an absent checkcode header prints as null, which the POST test checks for.
     */
    private final AtomicReference<String> lastRequest = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default; binding
        // to loopback keeps the server local to the test.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastRequest.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body
                    + " checkcode=" + exchange.getRequestHeaders().getFirst("checkcode"));
            // Matches on the path alone, without the query, so the GET to Checkupdate?gamecode=...
            // still finds its answer; unregistered paths get 404 with body {}.
            String[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new String[]{"404", "{}"});
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            // Sends the status from the answer and the exact body length, e.g. 2 bytes for the {}
            // default, before the body is written.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Points the requests under test at this server's chosen port.
        System.setProperty("tcy.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, about ten seconds, running pending main-looper tasks each round
     * because Robolectric delivers posted callbacks only when the looper is idled. It fails with
     * "no answer" if the reference is still null, so every callback must store something non-null
     * to end the wait.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    @Test
    public void headersCarryCheckcodeLocationAndHardinfo() throws Exception {
        // Sets the last chosen province, city and district so the City header has a value; the
        // city is expected URL-encoded as UTF-8.
        ProfileConfigUtils.getInstance().setLastChoice("广东", "深圳", "南山");
        Map<String, String> headers = RequestHeaderUtils.getHeaderMap();
        // The checkcode is the MD5 of userid, IMEI and timestamp joined by |, followed by a fixed
        // salt. All three values come from the same header map, so the check holds whatever the
        // actual ids are.
        String expected = MD5.md5(headers.get("userid") + "|" + headers.get("IMEI") + "|" + headers.get("timestamp")
                + "|CHECKCODE_SALT_PLACEHOLDER");
        assertEquals(expected, headers.get("checkcode"));
        assertEquals(URLEncoder.encode("深圳", "utf-8"), headers.get("City"));
        assertEquals("1", headers.get("system"));
        // Only checks that hardinfo parses as a JSON object; a parse failure throws and fails the
        // test.
        new JSONObject(headers.get("hardinfo"));
    }

    @Test
    public void getNewAppInfoPostsAndAnswersWithData() throws Exception {
        answers.put("/api/AppV2/GetGameInfov2", new String[]{"200",
                "{\"Successed\":true,\"Data\":{\"AppId\":\"7\",\"GameAbbreviation\":\"zgda\",\"GamePackageName\":\"com.g\"}}"});
        final AtomicReference<AppBean> result = new AtomicReference<>();
        HallRequestManager.getInstance().getNewAppInfo("zgda", "com.g", 2, new HallRequestManager.AppNewInfoListener() {
            @Override
            public void onResult(boolean successed, AppBean bean) {
                assertTrue(successed);
                result.set(bean);
            }

            @Override
            public void onError(String error) {
            }
        }, "tag");
        assertEquals("com.g", await(result).gamePackageName);
        String request = lastRequest.get();
        assertTrue(request, request.startsWith("POST /api/AppV2/GetGameInfov2 "));
        // The body is JSON carrying the abbreviation, and the checkcode header must be present,
        // since an absent one would print as null.
        assertTrue(request, request.contains("\"gameAbbreviation\":\"zgda\"") && !request.endsWith("checkcode=null"));
    }

    @Test
    public void getNewAppInfoReportsAFailedExchange() throws Exception {
        final AtomicReference<String> error = new AtomicReference<>();
        HallRequestManager.getInstance().getNewAppInfo("zgda", "com.g", 2, new HallRequestManager.AppNewInfoListener() {
            @Override
            public void onResult(boolean successed, AppBean bean) {
                // No answer is registered, so the server replies 404 with {}. Storing a marker
                // here ends the wait and makes the equality check fail if the failure were
                // reported as a result.
                error.set("answered");
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        }, null);
        // The listener expects the fixed message "network error" for the 404 exchange.
        assertEquals("network error", await(error));
    }

    @Test
    public void checkUpgradeGetsWithItsQueryAndParsesOrReportsTheStatus() throws Exception {
        answers.put("/api/version/Checkupdate", new String[]{"200", "{\"Status\":true,\"Data\":{}}"});
        final AtomicReference<Object> result = new AtomicReference<>();
        HallRequestManager.CheckUpgradeListener listener = new HallRequestManager.CheckUpgradeListener() {
            @Override
            public void onResult(TcyUpdateUtil.CheckResponse response) {
                // A null response is stored as the string "null", so await still ends and the
                // instanceof check below fails.
                result.set(response == null ? "null" : response);
            }

            @Override
            public void onError(String error) {
                result.set("error " + error);
            }
        };
        HallRequestManager.getInstance().checkUpgrade(listener);
        assertTrue(await(result) instanceof TcyUpdateUtil.CheckResponse);
        String request = lastRequest.get();
        // The check is a GET with its parameters in the query: it starts with gamecode and
        // includes os=1 and channelId.
        assertTrue(request, request.startsWith("GET /api/version/Checkupdate?gamecode="));
        assertTrue(request, request.contains("&os=1&channelId="));

        answers.put("/api/version/Checkupdate", new String[]{"500", "oops"});
        // Clearing the result makes await wait for the second call's callback instead of returning
        // the first one.
        result.set(null);
        HallRequestManager.getInstance().checkUpgrade(listener);
        // A non-200 status reaches onError as the bare status code, here 500.
        assertEquals("error 500", await(result));
    }
}
