// Stand-in for the crop library's log helper: writes to android.util.Log under the tag "android-crop".
package com.soundcloud.android.crop.util;

public class Log {
    private static final String TAG = "android-crop";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
