// Stand-in for the maker's common utilities: log lines through android.util.Log; debug lines only while debug is on.
package com.uc108.gamecenter.commonutils.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "tcy";
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
