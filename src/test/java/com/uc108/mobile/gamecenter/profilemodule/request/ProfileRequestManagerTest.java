/*
 * Robolectric tests of ProfileRequestManager and the request paths of ProfileApiImpl against an
 * in-process HttpServer on loopback. Each test fills replies with "status body" strings keyed by
 * path. The handler records, for each path, the decoded City header and the raw query, then
 * answers "404 {}" for any path with no reply. setUp points the code at the server through the
 * tcy.server system property and tearDown removes it. await alternates main-looper idling with
 * short sleeps so callbacks queued there can run while requests are served on other threads.
 */
package com.uc108.mobile.gamecenter.profilemodule.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uc108.mobile.api.profile.ProfileApi;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.databasemanager.CommonDaoSupportImpl;
import com.uc108.mobile.gamecenter.profilemodule.api.ProfileApiImpl;
import com.uc108.mobile.gamecenter.profilemodule.db.ProfileDBManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.MyUserinfoDataManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtils;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileMenuManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.UserWealthManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileRequestManagerTest {
    private static final String MENU = "/api/FindModular/GetClientMenuV2";
    private static final String GPS = "/api/Area/GpsArea";
    // path -> "status body"
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Last City header seen for each path, URL-decoded as UTF-8; an empty string when the request
     * had none.
     */
    private final Map<String, String> requestCity = new ConcurrentHashMap<>();
    /**
     * Last raw query for each path; String.valueOf stores the text "null" when there was none.
     */
    private final Map<String, String> requestQuery = new ConcurrentHashMap<>();
    private final ProfileApiImpl api = new ProfileApiImpl();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        CommonDaoSupportImpl.getInstance().init();
        // Port 0 lets the system pick a free port, which is read back for the base URL; backlog 0
        // uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String city = exchange.getRequestHeaders().getFirst("City");
            requestCity.put(path, city == null ? "" : URLDecoder.decode(city, "UTF-8"));
            requestQuery.put(path, String.valueOf(exchange.getRequestURI().getQuery()));
            String reply = replies.getOrDefault(path, "404 {}");
            // A reply is three status digits, a space, then the body: "404 {}" sends status 404
            // with body "{}".
            byte[] body = reply.substring(4).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base URL keeps its trailing slash; request paths such as "api/..." are expected to
        // follow it.
        System.setProperty("tcy.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("tcy.server");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds of wall time; the final check then fails the test instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sends getProfileMenu and answers "menus" or "error" once the listener hears back. */
    private String profileMenu() throws InterruptedException {
        // One-slot array so the anonymous listener can hand back its answer; null means no answer
        // yet.
        final String[] result = {null};
        api.getProfileMenu(new ProfileApi.ProfileMenuListener() {
            @Override
            public void onGetMenus() {
                result[0] = "menus";
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void profileMenuFillsTheManagersThenCleansUp() throws Exception {
        // The last chosen city becomes the City header of the menu request, as checked below.
        ProfileConfigUtils.getInstance().setLastChoice("江苏省", "苏州市", "姑苏区");
        // Four menu groups. Type 7 fills the ops list, type 6 fills the wealth items, type 5 is
        // stored as STS found modules, and type 9 appears in none of the checks.
        replies.put(MENU, "200 {\"Data\":["
                + "{\"MenuType\":7,\"FindModularList\":[{\"Id\":1,\"Code\":\"Hmrqd\",\"Name\":\"Sign\",\"Type\":2,"
                + "\"Icon\":\"i1\",\"RedDotStamp\":70}]},"
                + "{\"MenuType\":5,\"FindModularList\":[{\"Id\":2,\"Code\":\"w2\",\"Name\":\"Web\",\"Type\":3,"
                + "\"Icon\":\"i2\",\"RedDotStamp\":120}]},"
                + "{\"MenuType\":6,\"FindModularList\":[{\"Id\":3,\"Code\":\"Hdhsc\",\"Name\":\"Shop\",\"Type\":2,\"Icon\":\"i3\"}]},"
                + "{\"MenuType\":9,\"FindModularList\":[{\"Id\":4,\"Code\":\"x\",\"Name\":\"X\",\"Type\":3,\"Icon\":\"i4\"}]}]}");
        assertEquals("menus", profileMenu());
        assertEquals("苏州市", requestCity.get(MENU));
        assertEquals("Sign", ProfileMenuManager.getInstance().getListMenuOps().get(0).menuName);
        assertEquals("Shop", UserWealthManager.getInstance().getWealthItems().get(0).menuName);
        assertEquals("Web", ProfileDBManager.getFoundModules(true, FoundModule.TYPE_STS).get(0).menuName);
        // The larger of the two stamps, 70 and 120.
        assertEquals(120L, api.getMaxRedDotTimestamp());
        assertFalse(api.isDataAndDbEmpty());

        api.setSigned(FoundModule.CORNER_STATE_COMPLETE);
        assertEquals(FoundModule.CORNER_STATE_COMPLETE, api.getFoundModules(FoundModule.TYPE_OPS, "Hmrqd").cornerState);

        // Clearing user data empties both the in-memory lists and the database and resets the
        // stamp to 0.
        api.cleanUserData();
        assertTrue(api.isDataAndDbEmpty());
        assertEquals(0L, api.getMaxRedDotTimestamp());
    }

    @Test
    public void profileMenuReportsEmptyAndFailedReplies() throws Exception {
        // An empty Data array, a reply with no Data and an HTTP 500 each end in onError.
        replies.put(MENU, "200 {\"Data\":[]}");
        assertEquals("error", profileMenu());
        replies.put(MENU, "200 {\"Status\":true}");
        assertEquals("error", profileMenu());
        replies.put(MENU, "500 {}");
        assertEquals("error", profileMenu());
    }

    @Test
    public void netLocationSavesTheNonEmptyPartsOfATrueReply() throws Exception {
        final ProfileConfigUtils config = ProfileConfigUtils.getInstance();
        final boolean[] failed = {false};
        final boolean[] succeeded = {false};
        ProfileRequestManager.NetLocationListener listener = new ProfileRequestManager.NetLocationListener() {
            @Override
            public void onResult() {
                succeeded[0] = true;
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        };
        // Seeds an old district so the test can show that an empty District in a reply does not
        // overwrite it.
        config.setLastNetDistrict("旧区");
        replies.put(GPS, "200 {\"Status\":true,\"Data\":{\"Province\":\"浙江省\",\"City\":\"杭州市\",\"District\":\"\"}}");
        ProfileRequestManager.getNetLocation(listener, "");
        // Waits on the saved city, then checks that the province was saved as well and that only
        // onResult fired.
        await(() -> "杭州市".equals(config.getLastNetCity()));
        assertEquals("浙江省", config.getLastNetProvince());
        assertEquals("旧区", config.getLastNetDistrict());
        assertTrue(succeeded[0]);
        assertFalse(failed[0]);

        // With Status false the listener gets onError and the saved city stays as before, even
        // though Data holds a different city.
        replies.put(GPS, "200 {\"Status\":false,\"Data\":{\"City\":\"宁波市\"}}");
        ProfileRequestManager.getNetLocation(listener, "");
        await(() -> failed[0]);
        assertEquals("杭州市", api.getLastNetCity());
    }

    @Test
    public void userBasicInfoAndCompleteTaskReachTheirListeners() throws Exception {
        replies.put("/api/User/GetBasicInfo", "200 {\"Status\":true,\"Data\":{\"NickName\":\"ann\"}}");
        // Clears earlier info so the wait below only passes once this request has stored its
        // reply.
        MyUserinfoDataManager.getInstance().cleanData();
        api.getUserBasicInfo();
        await(() -> MyUserinfoDataManager.getInstance().getUserBasicInfo() != null);
        assertEquals("ann", MyUserinfoDataManager.getInstance().getUserBasicInfo().optString("NickName"));

        replies.put("/api/Task/CompleteSubTask", "200 {\"Status\":3,\"Successed\":true,\"Message\":\"ok\"}");
        final String[] result = {null};
        api.completeTask(new ProfileApi.CompleteTaskInImplListener() {
            @Override
            public void onResult(int taskId, boolean isSuccess, String message) {
                result[0] = taskId + " " + isSuccess + " " + message;
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        }, 5, 2);
        await(() -> result[0] != null);
        assertEquals("3 true ok", result[0]);
        assertEquals("taskId=5&subTaskType=2", requestQuery.get("/api/Task/CompleteSubTask"));
    }
}
