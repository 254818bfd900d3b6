/*
 * Listens to the game library's download broadcasts and acts on one event. When a download
 * finishes, a non-silent task whose save path ends in .apk goes to PackageUtils.installApk with
 * the task id. The receiver is registered through GameBroadCastManager on the first call to init.
 * Every other callback is left empty.
 */
package com.uc108.mobile.gamecenter.download;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.gamecenter.util.PackageUtils;
import com.uc108.mobile.gamelibrary.broadcast.GameBroadCastManager;
import com.uc108.mobile.gamelibrary.download.listener.GameDownloadListener;

/**
 * The hall's part of downloads: a finished APK download that is not silent goes to the package installer.
 */
public class HallDownloadManager implements GameDownloadListener {
    private static final HallDownloadManager INSTANCE = new HallDownloadManager();
    private GameBroadCastManager.GameDownloadBroadcastReceiver receiver;

    public static HallDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Registers once, however often it is called. */
    public synchronized void init() {
        // The receiver field also marks that registration has happened. Because the method is
        // synchronized, two first calls cannot both register.
        if (receiver != null) {
            return;
        }
        receiver = new GameBroadCastManager.GameDownloadBroadcastReceiver(this);
        GameBroadCastManager.getInstance().registerDownloadBroadcastReceiver(null, receiver);
    }

    @Override
    public void onDownloadSuccessed(DownloadTask task) {
        String path = task.getDownloadSavePath();
        // Silent downloads are never installed from here. A null path, or one ending in anything
        // but the lower-case .apk (for example .zip or .APK), is skipped, because endsWith is
        // case-sensitive.
        if (!task.getIsSilent() && path != null && path.endsWith(".apk")) {
            PackageUtils.installApk(path, task.getId());
        }
    }

    @Override
    public void onNewDownload(DownloadTask task) {
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
    }

    @Override
    public void onDownloadUpdated(DownloadTask task) {
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {
    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
    }

    @Override
    public void onDownloadRetry(DownloadTask task) {
    }

    @Override
    public void onDownloadResumed(DownloadTask task) {
    }

    @Override
    public void onApkInstall(String packageName) {
    }

    @Override
    public void onApkUnInstall(String packageName) {
    }

    @Override
    public void onIngoreUpdate(AppBean appBean) {
    }
}
