/*
 * Robolectric tests for how the hall handles TAG_GAME_ENTER_PLAYTOGETHERROOM global broadcasts.
 * Each test sends one and idles the main looper so the registered receiver acts, then checks user
 * flags, the play timer, download tasks or the activity started. The last test serves the game
 * list from a BackendServer over a temporary directory of JSON files and the packages from a
 * GameFileServer. It reads the hall's replies back through DownLoadOrStartGamePresenterTest.codes,
 * so the notice order is shared with that class.
 */
package com.uc108.mobile.gamecenter.receiver;

import android.content.Intent;
import android.os.Looper;

import com.ct108.download.DownloadTask;
import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.broadcast.BroadcastActions;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.ctstatistics.services.AppTimeService;
import com.uc108.mobile.gamecenter.presenter.DownLoadOrStartGamePresenterTest;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.download.GameFileServer;
import com.uc108.mobile.gamelibrary.request.GameRequestManager;
import com.uc108.mobile.runtime.PlatformActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameNoticeReceiverTest {

    /** Sends through the global receiver that HallApplication registered. */
    private static void send(String extra, int code) {
        BroadcastManager.getInstance().sendGlobalBroadcast(
                new Intent(BroadcastActions.TAG_GAME_ENTER_PLAYTOGETHERROOM).putExtra(extra, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void code1SetsTheExitRoomFlagOfTheCurrentUser() {
        // The flag key ends with the current user id, so user 4242 sets "KEY_FLAG_EXIT_ROOM4242"
        // and the key for user 0 stays false.
        UserDataCenter.getInstance().setUserID(4242);
        assertFalse(HomeConfigManager.getInstance().getBooleanValue("KEY_FLAG_EXIT_ROOM4242", false));
        send("code", 1);
        assertTrue(HomeConfigManager.getInstance().getBooleanValue("KEY_FLAG_EXIT_ROOM4242", false));
        assertFalse(HomeConfigManager.getInstance().getBooleanValue("KEY_FLAG_EXIT_ROOM0", false));
    }

    @Test
    public void runtimeCodes2And3ResumeAndPauseThePlayTimer() {
        String abbr = ApiManager.getGameApi().getGameAbbr();
        AppTimeService timer = AppTimeService.getInstance();
        timer.init();
        send("mcruntime_code", 2);
        assertEquals(abbr, timer.getPlayingGame());
        // Advances the looper's clock by 3 seconds between resume and pause, which the timer must
        // record as 3000 ms of play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        send("mcruntime_code", 3);
        assertNull(timer.getPlayingGame());
        assertEquals(3000, timer.getPlayTime(abbr));
    }

    private static void sendGame(int code, String childGameId, String childGameCode, String extra) {
        // The "extra" value may be null, as the pause and start calls below send it.
        BroadcastManager.getInstance().sendGlobalBroadcast(new Intent(BroadcastActions.TAG_GAME_ENTER_PLAYTOGETHERROOM)
                .putExtra("code", code).putExtra("childGameId", childGameId).putExtra("childGameCode", childGameCode)
                .putExtra("extra", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int lastCode() {
        List<Integer> codes = DownLoadOrStartGamePresenterTest.codes();
        // Reads the newest notice's code; throws if no notice has been sent yet.
        return codes.get(codes.size() - 1);
    }

    @Test
    public void theGameDownloadsPausesAndStartsOtherGamesThroughTheHall() throws Exception {
        GameFileServer files = new GameFileServer();
        File data = Files.createTempDirectory("backend").toFile();
        // The backend serves this file for the game-list request, so the path mirrors the API path
        // under the data directory.
        File list = new File(data, "api/AppV2/GetListAllGame.json");
        list.getParentFile().mkdirs();
        JSONArray games = new JSONArray();
        for (String abbr : new String[]{"g1", "g2"}) {
            games.put(new JSONObject().put("AppId", "id-" + abbr).put("GameAbbreviation", abbr)
                    .put("GamePackageName", "com.test." + abbr).put("GameVersion", "1.0").put("AppType", 2)
                    .put("DownloadUrl", files.url("/" + abbr + ".zip")));
        }
        Files.write(list.toPath(), new JSONObject().put("Successed", true).put("Data", games).toString().getBytes("UTF-8"));
        // Port 0 lets the backend pick a free port, and tcy.server then points requests at its
        // base URL.
        BackendServer backend = new BackendServer(data, 0).start();
        System.setProperty("tcy.server", backend.baseUrl());
        GameRequestManager.getInstance().getListAllGame(false, false);
        // Waits until the second game is cached, which means the whole list has been loaded.
        GameFileServer.await(() -> GameCacheManager.getInstance().getAppCacheByAbbr("g2") != null);

        // Code 3 for g1 with extra "true" must produce a run of notices that starts with 4, has 5
        // second to last and ends with 7; only those three positions are checked.
        sendGame(3, "id-g1", "g1", "true");
        GameFileServer.await(() -> DownLoadOrStartGamePresenterTest.codes().contains(7));
        List<Integer> codes = DownLoadOrStartGamePresenterTest.codes();
        assertEquals(Arrays.asList(4, 5, 7), Arrays.asList(codes.get(0), codes.get(codes.size() - 2), lastCode()));

        files.gated = true;
        sendGame(3, "id-g2", "g2", "true");
        DownloadTask task = GameDownloadManager.getInstance().getDownloadTask("com.test.g2");
        // Waits until half of g2 has arrived, so the pause lands on a running task.
        GameFileServer.await(() -> task.getDownloadFinishedSize() >= files.body.length / 2);
        // Code 4 for g2 must pause its task and answer with notice 8.
        sendGame(4, "id-g2", "g2", null);
        assertEquals(DownloadTask.STATUS_PAUSED, task.getStatus());
        assertEquals(8, lastCode());

        // Code 5 for g1 must start PlatformActivity with g1's package name in the "package" extra.
        sendGame(5, "id-g1", "g1", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlatformActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.test.g1", started.getStringExtra("package"));
        backend.stop();
        files.stop();
    }
}
