// Stand-in for the maker's replay helper: a replay is a plain download of its URL into app storage.
package com.uc108.mobile.gamelibrary.util;

import android.text.TextUtils;

import com.ct108.download.DownloadTask;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.ctdataprocessing.MD5;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;

import java.io.File;

public class GameRecordManager {
    private static final GameRecordManager INSTANCE = new GameRecordManager();

    public static GameRecordManager getInstance() {
        return INSTANCE;
    }

    private static String taskId(String url) {
        return "record_" + MD5.md5(url);
    }

    public DownloadTask getRecordDownloadTask(String url) {
        return TextUtils.isEmpty(url) ? null : GameDownloadManager.getInstance().getDownloadTask(taskId(url));
    }

    public boolean isRecordDownload(String url) {
        DownloadTask task = getRecordDownloadTask(url);
        return task != null && task.getStatus() == DownloadTask.STATUS_SUCCESSFUL
                && new File(task.getDownloadSavePath()).isFile();
    }

    public boolean isTheRecordDownloadTask(String url, DownloadTask task) {
        return task != null && !TextUtils.isEmpty(url) && taskId(url).equals(task.getId());
    }

    public void startOrResumeRecordDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadTask task = getRecordDownloadTask(url);
        if (task != null && (task.isDownloadingStatus() || isRecordDownload(url))) {
            return;
        }
        if (task != null && task.getStatus() == DownloadTask.STATUS_PAUSED) {
            GameDownloadManager.getInstance().resumeDownload(task.getId(), null, false);
            return;
        }
        String id = taskId(url);
        File file = new File(CtGlobalDataCenter.applicationContext.getFilesDir(), "records/" + id);
        GameDownloadManager.getInstance().startDownload(id, url, "", file, false, GameDownloadManager.KIND_FILE);
    }
}
