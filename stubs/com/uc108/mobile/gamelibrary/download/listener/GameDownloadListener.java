// Stand-in for the maker's game-library download callbacks: what GameBroadCastManager's receiver reports.
package com.uc108.mobile.gamelibrary.download.listener;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;

public interface GameDownloadListener {
    void onNewDownload(DownloadTask task);

    void onDownloadStart(DownloadTask task);

    void onDownloadUpdated(DownloadTask task);

    void onDownloadSuccessed(DownloadTask task);

    void onDownloadPaused(DownloadTask task);

    void onDownloadCanceled(DownloadTask task);

    void onDownloadFailed(DownloadTask task);

    void onDownloadRetry(DownloadTask task);

    void onDownloadResumed(DownloadTask task);

    void onApkInstall(String packageName);

    void onApkUnInstall(String packageName);

    void onIngoreUpdate(AppBean appBean);
}
