// Stand-in for the maker's common utilities: the device's network state from ConnectivityManager.
package com.uc108.gamecenter.commonutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

public class NetUtils {
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_OTHER = 1;
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_WIFI = 3;

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) CtGlobalDataCenter.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean hasNetWork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** 0 no network, 1 another kind, 2 mobile data, 3 wifi. */
    public static int getNetWorkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }
}
