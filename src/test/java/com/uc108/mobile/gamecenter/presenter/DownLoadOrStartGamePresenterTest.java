/*
 * Robolectric tests that drive DownLoadOrStartGamePresenter against a local GameFileServer. They
 * then check what it did in three places: the broadcast notices it sent, the GameDownloadManager
 * singleton and the presenter's downloadSizeGame field. setUp makes a fresh server for every test
 * and tearDown stops it, so each AppBean built by game points at a URL that works only during that
 * test. notices and codes are public static so another test class can read the same broadcast log.
 * onMobileData fakes a metered network, press taps dialog buttons, and each test unregisters its
 * presenters' receivers before it returns.
 */
package com.uc108.mobile.gamecenter.presenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.gamelibrary.bean.AllRoomInfo;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.gamelibrary.bean.UpHall;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.download.HallBroadcastManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.download.GameFileServer;
import com.uc108.mobile.gamelibrary.util.GameUtils;
import com.uc108.mobile.runtime.PlatformActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadOrStartGamePresenterTest {
    private GameFileServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameFileServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a plugin-type bean whose download URL comes from the package name, so "com.test.size"
     * is fetched from "/com.test.size.zip" on this test's server. Its gameSize of "35M" is what
     * the size test expects to become 35 * 1024 * 1024 bytes.
     */
    private AppBean game(String packageName) {
        AppBean bean = new AppBean();
        bean.appId = "77";
        bean.gamePackageName = packageName;
        bean.gameAbbreviation = "tg";
        bean.gameVersion = "1.0";
        bean.appType = 2;
        bean.gameSize = "35M";
        bean.downloadUrl = server.url("/" + packageName + ".zip");
        return bean;
    }

    /** The notices sent to the game runtime so far. */
    public static List<JSONObject> notices() {
        // Keeps, in send order, every broadcast the application has sent with the
        // ACTION_NOTICE_GAME action, and parses its "content" extra as JSON; broadcasts with any
        // other action are ignored.
        List<JSONObject> notices = new ArrayList<>();
        try {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (HallBroadcastManager.ACTION_NOTICE_GAME.equals(intent.getAction())) {
                    notices.add(new JSONObject(intent.getStringExtra("content")));
                }
            }
        } catch (Exception e) {
            // A missing or malformed "content" extra fails the calling test with an
            // AssertionError, so the JSON exception never has to be declared by callers.
            throw new AssertionError(e);
        }
        return notices;
    }

    /**
     * Reduces each notice to its "code" field; optInt gives 0 for a notice that has no code.
     */
    public static List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject notice : notices()) {
            codes.add(notice.optInt("code"));
        }
        return codes;
    }

    /**
     * Makes a connected TYPE_MOBILE network the active one in the shadow ConnectivityManager, so
     * network checks see mobile data rather than Wi-Fi until the test ends.
     */
    private static void onMobileData() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** Presses the button of that text on the dialog shown last. */
    private static void press(int text) {
        ArrayList<View> buttons = new ArrayList<>();
        // Matches the resource's text against the decor view of the newest dialog; get(0) throws
        // if no view carries that text, which fails the test.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons,
                RuntimeEnvironment.getApplication().getString(text), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Runs the work the click posted to the main looper, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRoomNeedingTheHallUpdatedOffersItThenOnMobileDataAsksBeforeTheGameDownloads() throws Exception {
        Robolectric.buildActivity(PlatformActivity.class).setup();
        onMobileData();
        // Turns the mobile-network prompt on, so the download must wait for a confirm while on
        // mobile data.
        GameDownloadManager.getInstance().setNeedMobileNetworkDialog(true);
        AllRoomInfo room = new AllRoomInfo();
        room.upHall = new UpHall();
        room.upHall.needUpdate = true;
        // The hall update block says it needs an update, so the room first offers that before it
        // gets to the game package.
        room.upHall.info = "{\"State\":3,\"Version\":\"9.0\",\"DownloadUrl\":\"" + server.url("/tcy.apk") + "\"}";
        room.upApp = new AllRoomInfo.UpApp();
        room.upApp.minVersion = "1.0";
        room.upApp.info = "{\"GamePackageName\":\"com.test.room\",\"GameVersion\":\"1.0\",\"AppType\":2,"
                + "\"DownloadUrl\":\"" + server.url("/room.zip") + "\"}";
        DownLoadOrStartGamePresenter presenter = new DownLoadOrStartGamePresenter();
        presenter.downLoadOrStartGame(new Intent().putExtra("allroominfo", room));
        presenter.init();
        // Lets 500 ms of posted and delayed main-looper work run so the first dialog is showing
        // before press looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Cancelling the hall update offer must not start the room's game; only confirming the
        // dialog shown next creates its download task.
        press(R.string.dialog_cancel);
        assertNull(GameDownloadManager.getInstance().getDownloadTask("com.test.room"));
        press(R.string.dialog_confirm);
        assertNotNull(GameDownloadManager.getInstance().getDownloadTask("com.test.room"));
        presenter.unregiterBroadcastReceiver();
    }

    @Test
    public void downLoadGameAnswersAMissingAnOffAnInstalledGameAndOffWifiLetsTheGameDecide() throws Exception {
        DownLoadOrStartGamePresenter presenter = new DownLoadOrStartGamePresenter();
        // Four calls give four notices in call order: a null bean gives 3, a bean marked off gives
        // 6, the game already installed at version 1.0 gives 1, and a fresh game on mobile data
        // with the last flag false gives 9.
        presenter.downLoadGame(null, "9", "tg", true);
        AppBean off = game("com.test.off");
        off.isOff = true;
        presenter.downLoadGame(off, "9", "tg", true);
        // Creates the plugin file and records version 1.0 so com.test.current counts as installed
        // at the exact version its bean asks for.
        File file = new File(GameUtils.getPluginGameDir(), "com.test.current" + GameUtils.PLUGIN_SUFFIX);
        file.getParentFile().mkdirs();
        file.createNewFile();
        GameUtils.onPluginGameInstalled("com.test.current", "1.0");
        presenter.downLoadGame(game("com.test.current"), "9", "tg", true);
        // The network is switched only here, so the three earlier calls run on the default
        // network.
        onMobileData();
        presenter.downLoadGame(game("com.test.mobile"), "9", "tg", false);
        assertEquals(Arrays.asList(3, 6, 1, 9), codes());
        presenter.unregiterBroadcastReceiver();
    }

    @Test
    public void sizeEstimateComesFromTheConfigThenFromTheTask() throws Exception {
        server.gated = true;
        AppBean bean = game("com.test.size");
        Intent replay = new Intent().putExtra("isRecord", true).putExtra("appBean", bean);

        DownLoadOrStartGamePresenter first = new DownLoadOrStartGamePresenter();
        // With no task for the package yet, the estimate comes from gameSize: 35 * 1024 * 1024 =
        // 36700160 bytes.
        first.downLoadOrStartGame(replay);
        assertEquals(35 * 1024 * 1024, first.downloadSizeGame, 0);

        // with no task before, the whole package counts once the download knows its size
        GameDownloadManager.getInstance().startDownload(bean.gamePackageName, bean);
        final DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(bean.gamePackageName);
        // Waits until at least half of the body has arrived, so the task has learned the real size
        // and is still running.
        GameFileServer.await(() -> task.getDownloadFinishedSize() >= server.body.length / 2);
        assertEquals(server.body.length, first.downloadSizeGame, 0);
        first.unregiterBroadcastReceiver();

        // a later screen finds the running task: it is paused and only what remains counts
        DownLoadOrStartGamePresenter second = new DownLoadOrStartGamePresenter();
        // The running task is found again, and this presenter pauses it and counts only the bytes
        // not yet fetched: body length minus finished size.
        second.downLoadOrStartGame(replay);
        assertEquals(DownloadTask.STATUS_PAUSED, task.getStatus());
        assertEquals(server.body.length - task.getDownloadFinishedSize(), second.downloadSizeGame, 0);
        second.unregiterBroadcastReceiver();
    }
}
