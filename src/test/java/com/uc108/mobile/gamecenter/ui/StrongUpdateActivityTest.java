/*
 * Tests the forced-update screen against a GameFileServer whose gate controls when downloads
 * progress. The first test downloads this app's own package, pauses halfway with back, and resumes
 * in a new screen through a ranged request. It then expects the installer to start and the screen
 * to close, and a later screen for the finished download to start the installer at once. The
 * second test uses an empty download to check the progress shown, then checks that destroyed
 * screens do not kill the process when the cancel broadcast arrives.
 */
package com.uc108.mobile.gamecenter.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.download.HallBroadcastManager;
import com.uc108.mobile.gamecenter.download.HallDownloadManager;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.download.GameFileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StrongUpdateActivityTest {
    private GameFileServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server with its own one-shot gate and request log.
        server = new GameFileServer();
    }

    @After
    public void tearDown() {
        // Stopping opens the gate first, so handlers still waiting on it can return.
        server.stop();
    }

    private static void assertInstallerStarted(Application app) {
        // Takes the next activity the application started and checks it is a view of an APK served
        // through this app's fileprovider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
    }

    /** This app's own package, version 9.0, to be downloaded from that path of the file server. */
    private AppBean cacheThisApp(String path) {
        AppBean self = new AppBean();
        self.gamePackageName = RuntimeEnvironment.getApplication().getPackageName();
        self.appType = 1;
        self.gameVersion = "9.0";
        self.downloadUrl = server.url(path);
        // Stores the bean in the game cache under this package, where the screen is expected to
        // find the update.
        GameCacheManager.getInstance().replaceAppCache(self);
        return self;
    }

    @Test
    public void downloadsThisAppResumesAfterBackThenInstallsAndLeaves() throws Exception {
        server.gated = true;
        Application app = RuntimeEnvironment.getApplication();
        cacheThisApp("/tcy.apk");
        HallDownloadManager.getInstance().init();

        StrongUpdateActivity first = Robolectric.buildActivity(StrongUpdateActivity.class).setup().get();
        final DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(app.getPackageName());
        // The gated server flushes the first half and then stalls, so the task settles at 131072
        // of 262144 bytes before back is pressed.
        GameFileServer.await(() -> task.getDownloadFinishedSize() >= server.body.length / 2);
        // Pressing back while downloading pauses the task and closes the screen.
        first.onBackPressed();
        assertEquals(DownloadTask.STATUS_PAUSED, task.getStatus());
        assertTrue(first.isFinishing());

        StrongUpdateActivity second = Robolectric.buildActivity(StrongUpdateActivity.class).setup().get();
        // The new screen picks up the paused task's progress: 131072 of 262144 bytes gives 50.
        assertEquals(50, ((ProgressBar) second.findViewById(R.id.progress)).getProgress());
        assertEquals("50%", ((TextView) second.findViewById(R.id.tv_percent)).getText().toString());
        // Opening the gate lets the resumed request receive its remaining bytes.
        server.gate.countDown();
        GameFileServer.await(() -> second.isFinishing());
        assertEquals(DownloadTask.STATUS_SUCCESSFUL, task.getStatus());
        // The second request to the server carried Range bytes=131072-, showing the download
        // resumed from the paused size rather than restarting.
        assertEquals("bytes=" + server.body.length / 2 + "-", server.ranges.get(1));
        assertInstallerStarted(app);

        StrongUpdateActivity third = Robolectric.buildActivity(StrongUpdateActivity.class).setup().get();
        // A finished download shows 100% and goes straight to the installer.
        assertEquals("100%", ((TextView) third.findViewById(R.id.tv_percent)).getText().toString());
        assertInstallerStarted(app);
    }

    @Test
    public void anEmptyUpdateShowsNoProgressWhileAndAfterAndClosedScreensHearNoCancel() throws Exception {
        server.gated = true;
        Application app = RuntimeEnvironment.getApplication();
        AppBean self = cacheThisApp("/empty");
        // The download starts before any screen exists, so the screen joins a task that is already
        // running; the gated /empty answer holds it until the gate opens.
        GameDownloadManager.getInstance().startTcyAppDownload(self, 1);

        ActivityController<StrongUpdateActivity> first = Robolectric.buildActivity(StrongUpdateActivity.class).setup();
        final DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(app.getPackageName());
        server.gate.countDown();
        // An empty body still completes the task successfully and closes the screen.
        GameFileServer.await(() -> first.get().isFinishing());
        assertEquals(DownloadTask.STATUS_SUCCESSFUL, task.getStatus());
        // Deleting the saved file leaves a successful task with no file behind it, and the next
        // screen shows 0 progress.
        assertTrue(new File(task.getDownloadSavePath()).delete());
        ActivityController<StrongUpdateActivity> second = Robolectric.buildActivity(StrongUpdateActivity.class).setup();
        assertEquals(0, ((ProgressBar) second.get().findViewById(R.id.progress)).getProgress());

        first.destroy();
        second.destroy();
        // Clears the record of killed processes so the check below sees only kills caused by the
        // cancel broadcast.
        ShadowProcess.clearKilledProcesses();
        HallBroadcastManager.getInstance().sendUpdateTcyAppCancleBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither destroyed screen may react to the broadcast by killing the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Cancels the download kept under this package in the shared download manager.
        GameDownloadManager.getInstance().cancelDownload(app.getPackageName());
    }
}
