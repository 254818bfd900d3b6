/*
 * Reacts to connectivity broadcasts by comparing the current NetUtils network type with the last
 * one seen. A change onto type 3 restarts silent downloads, and any other change pauses them. A
 * change away from type 3 also sends the wifi-to-4G notice when a network remains and the
 * show-dialog receiver reports a download. initNetWorkInfo has to run first: it sets the starting
 * type and registers the single receiver.
 */
package com.uc108.mobile.gamecenter.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.gamecenter.receiver.GameNoticeReceiver;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;

/**
 * Follows the network type (3 is wifi): on wifi the silent downloads go on; off wifi they pause, and a game
 * whose download the hall runs is told that wifi fell back to mobile data.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private static final int TYPE_WIFI = 3;
    /**
     * Stays -1 until initNetWorkInfo runs.
     */
    private static int lastType = -1;
    private static NetworkBroadcastReceiver receiver;

    public static synchronized void initNetWorkInfo(Context context) {
        // Calling this again only refreshes the starting type; it never registers a second
        // receiver.
        lastType = NetUtils.getNetWorkType();
        if (receiver == null) {
            receiver = new NetworkBroadcastReceiver();
            BroadcastManager.getInstance().registerGlobalReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetUtils.getNetWorkType();
        boolean wasWifi;
        synchronized (NetworkBroadcastReceiver.class) {
            // Repeated broadcasts for the same type are ignored, so pausing or resuming happens
            // once per change of type.
            if (type == lastType) {
                return;
            }
            // Both fields are read and updated under the class lock that initNetWorkInfo also
            // holds. The download work runs after the lock is released.
            wasWifi = lastType == TYPE_WIFI;
            lastType = type;
        }
        if (type == TYPE_WIFI) {
            GameDownloadManager.getInstance().checkSilentDownload();
            return;
        }
        GameDownloadManager.getInstance().pauseSilentDownload();
        GameNoticeReceiver noticeReceiver = HallBroadcastManager.getShowDialogReceiver();
        // For example, type 3 to a mobile type with a download running sends the notice. Losing
        // the network, where hasNetWork is false, only pauses.
        if (wasWifi && NetUtils.hasNetWork() && noticeReceiver != null && noticeReceiver.isDownLoading()) {
            noticeReceiver.noticeGameWifiChange4G();
        }
    }
}
