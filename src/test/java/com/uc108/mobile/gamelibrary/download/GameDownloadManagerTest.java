package com.uc108.mobile.gamelibrary.download;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.gamelibrary.broadcast.GameBroadCastManager;
import com.uc108.mobile.gamelibrary.download.listener.GameDownloadListener;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadManagerTest {
    private GameFileServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final GameDownloadManager manager = GameDownloadManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new GameFileServer();
        // "callback:id:status" of each callback
        GameDownloadListener listener = (GameDownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GameDownloadListener.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof DownloadTask) {
                        DownloadTask task = (DownloadTask) args[0];
                        events.add(method.getName() + ":" + task.getId() + ":" + task.getStatus());
                    } else if (args != null) {
                        events.add(method.getName() + ":" + args[0]);
                    }
                    return null;
                });
        GameBroadCastManager.getInstance().registerDownloadBroadcastReceiver(null,
                new GameBroadCastManager.GameDownloadBroadcastReceiver(listener));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppBean game(String packageName, String path) {
        AppBean bean = new AppBean();
        bean.gamePackageName = packageName;
        bean.gameVersion = "1.2";
        bean.appType = 2;
        bean.downloadUrl = server.url(path);
        return bean;
    }

    @Test
    public void pluginGameDownloadsIntoStorageAndCountsAsInstalled() throws Exception {
        AppBean bean = game("com.test.full", "/full.zip");
        manager.startDownload(bean.gamePackageName, bean);
        GameFileServer.await(() -> events.contains("onApkInstall:com.test.full"));

        DownloadTask task = manager.getDownloadTask("com.test.full");
        assertEquals(DownloadTask.STATUS_SUCCESSFUL, task.getStatus());
        assertEquals(server.body.length, task.getDownloadTotalSize());
        assertArrayEquals(server.body, Files.readAllBytes(new File(task.getDownloadSavePath()).toPath()));
        assertEquals(Arrays.asList("onNewDownload:com.test.full:1", "onDownloadStart:com.test.full:2"), events.subList(0, 2));
        assertTrue(events.contains("onDownloadSuccessed:com.test.full:16"));
        assertTrue(GameUtils.isGameInstalled(bean));
        assertEquals("1.2", GameUtils.getGameVersionName(bean));
    }

    @Test
    public void pausedDownloadResumesWithRangeFromWhereItStopped() throws Exception {
        server.gated = true;
        AppBean bean = game("com.test.pause", "/pause.zip");
        manager.startDownload(bean.gamePackageName, bean);
        final DownloadTask task = manager.getDownloadTask("com.test.pause");
        GameFileServer.await(() -> task.getDownloadFinishedSize() >= server.body.length / 2);

        manager.pauseDownload("com.test.pause");
        assertEquals(DownloadTask.STATUS_PAUSED, task.getStatus());
        assertTrue(manager.getRunningTasks(true).isEmpty());
        GameFileServer.await(() -> events.contains("onDownloadPaused:com.test.pause:4"));
        long kept = task.getDownloadFinishedSize();
        server.gate.countDown();

        manager.resumeDownload("com.test.pause", bean);
        GameFileServer.await(() -> events.contains("onDownloadSuccessed:com.test.pause:16"));
        assertTrue(events.contains("onDownloadResumed:com.test.pause:1"));
        assertEquals(Arrays.asList("null", "bytes=" + kept + "-"), server.ranges);
        assertArrayEquals(server.body, Files.readAllBytes(new File(task.getDownloadSavePath()).toPath()));
    }

    @Test
    public void missingFileFailsWithoutRetry() throws Exception {
        AppBean bean = game("com.test.missing", "/missing");
        manager.startDownload(bean.gamePackageName, bean);
        GameFileServer.await(() -> events.contains("onDownloadFailed:com.test.missing:32"));
        assertEquals(1, server.ranges.size());
        assertFalse(GameUtils.isGameInstalled(bean));
    }
}
