package com.uc108.mobile.gamelibrary.util;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    private static DownloadTask task(String version, int status) {
        DownloadTask task = new DownloadTask("com.test.state", "http://127.0.0.1:1/x", version, "/tmp/x", false);
        task.setStatus(status);
        return task;
    }

    @Test
    public void operateStateFollowsTaskOfTheSameVersionThenInstallation() throws Exception {
        AppBean bean = new AppBean();
        bean.gamePackageName = "com.test.state";
        bean.gameVersion = "2.0";
        bean.appType = 2;

        assertEquals(4, GameUtils.getOperateState(null, bean));
        assertEquals(16, GameUtils.getOperateState(task("2.0", DownloadTask.STATUS_RUNNING), bean));
        assertEquals(16, GameUtils.getOperateState(task("2.0", DownloadTask.STATUS_RETRY), bean));
        assertEquals(32, GameUtils.getOperateState(task("2.0", DownloadTask.STATUS_PAUSED), bean));
        // a paused download of another version does not count
        assertEquals(4, GameUtils.getOperateState(task("1.0", DownloadTask.STATUS_PAUSED), bean));
        assertEquals(4, GameUtils.getOperateState(task("2.0", DownloadTask.STATUS_FAILED), bean));

        File file = new File(GameUtils.getPluginGameDir(), "com.test.state" + GameUtils.PLUGIN_SUFFIX);
        file.getParentFile().mkdirs();
        file.createNewFile();
        GameUtils.onPluginGameInstalled("com.test.state", "1.9");
        assertEquals(8, GameUtils.getOperateState(task("2.0", DownloadTask.STATUS_FAILED), bean));
        assertTrue(GameUtils.isGameNeedUpdate(bean));
    }
}
