// Stand-in for the maker's game-library broadcasts: download events go out as local broadcasts carrying a
// snapshot of the task, and GameDownloadBroadcastReceiver turns them back into GameDownloadListener calls.
package com.uc108.mobile.gamelibrary.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ct108.download.DownloadTask;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.gamelibrary.download.listener.GameDownloadListener;

public class GameBroadCastManager {
    public static final String ACTION_NEW = "com.uc108.mobile.gamelibrary.DOWNLOAD_NEW";
    public static final String ACTION_START = "com.uc108.mobile.gamelibrary.DOWNLOAD_START";
    public static final String ACTION_UPDATE = "com.uc108.mobile.gamelibrary.DOWNLOAD_UPDATE";
    public static final String ACTION_PAUSE = "com.uc108.mobile.gamelibrary.DOWNLOAD_PAUSE";
    public static final String ACTION_RESUME = "com.uc108.mobile.gamelibrary.DOWNLOAD_RESUME";
    public static final String ACTION_RETRY = "com.uc108.mobile.gamelibrary.DOWNLOAD_RETRY";
    public static final String ACTION_SUCCESS = "com.uc108.mobile.gamelibrary.DOWNLOAD_SUCCESS";
    public static final String ACTION_FAILURE = "com.uc108.mobile.gamelibrary.DOWNLOAD_FAILURE";
    public static final String ACTION_CANCEL = "com.uc108.mobile.gamelibrary.DOWNLOAD_CANCEL";
    public static final String ACTION_INSTALL = "com.uc108.mobile.gamelibrary.APK_INSTALL";
    private static final String EXTRA_TASK = "task";
    private static final String EXTRA_PACKAGE = "package";

    private static final GameBroadCastManager INSTANCE = new GameBroadCastManager();

    public static GameBroadCastManager getInstance() {
        return INSTANCE;
    }

    /** A null context registers on the application context. Release with BroadcastManager.unRegisterReceiver. */
    public void registerDownloadBroadcastReceiver(Context context, GameDownloadBroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ACTION_NEW, ACTION_START, ACTION_UPDATE, ACTION_PAUSE, ACTION_RESUME,
                ACTION_RETRY, ACTION_SUCCESS, ACTION_FAILURE, ACTION_CANCEL, ACTION_INSTALL}) {
            filter.addAction(action);
        }
        BroadcastManager.getInstance().registerLocalReceiver(
                context == null ? CtGlobalDataCenter.applicationContext : context, receiver, filter);
    }

    public void sendDownloadBroadcast(String action, DownloadTask task) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_TASK, task.copy());
        BroadcastManager.getInstance().sendLocalBroadcast(intent);
    }

    public void sendInstallBroadcast(String packageName) {
        Intent intent = new Intent(ACTION_INSTALL);
        intent.putExtra(EXTRA_PACKAGE, packageName);
        BroadcastManager.getInstance().sendLocalBroadcast(intent);
    }

    public static class GameDownloadBroadcastReceiver extends BroadcastReceiver {
        private final GameDownloadListener listener;

        public GameDownloadBroadcastReceiver(GameDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_INSTALL.equals(action)) {
                listener.onApkInstall(intent.getStringExtra(EXTRA_PACKAGE));
                return;
            }
            DownloadTask task = (DownloadTask) intent.getSerializableExtra(EXTRA_TASK);
            if (task == null) {
                return;
            }
            if (ACTION_NEW.equals(action)) {
                listener.onNewDownload(task);
            } else if (ACTION_START.equals(action)) {
                listener.onDownloadStart(task);
            } else if (ACTION_UPDATE.equals(action)) {
                listener.onDownloadUpdated(task);
            } else if (ACTION_PAUSE.equals(action)) {
                listener.onDownloadPaused(task);
            } else if (ACTION_RESUME.equals(action)) {
                listener.onDownloadResumed(task);
            } else if (ACTION_RETRY.equals(action)) {
                listener.onDownloadRetry(task);
            } else if (ACTION_SUCCESS.equals(action)) {
                listener.onDownloadSuccessed(task);
            } else if (ACTION_FAILURE.equals(action)) {
                listener.onDownloadFailed(task);
            } else if (ACTION_CANCEL.equals(action)) {
                listener.onDownloadCanceled(task);
            }
        }
    }
}
