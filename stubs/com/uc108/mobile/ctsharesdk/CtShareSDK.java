// Stand-in for the maker's share SDK: records what it is given; no social platform, no network.
// The share's outcome comes when the recorded listener is told (as a platform's reply would).
package com.uc108.mobile.ctsharesdk;

import android.content.Context;
import android.content.Intent;

import com.uc108.mobile.ctsharesdk.listener.CtShareListener;

import java.util.HashMap;

public class CtShareSDK {
    public static Context context;
    public static int lastPlatform = -1;
    public static boolean lastSilent;
    public static HashMap<Object, Object> lastShareInfo;
    public static CtShareListener lastListener;
    public static Intent lastActivityResult;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void share(int platform, boolean silent, HashMap<Object, Object> shareInfo, CtShareListener listener) {
        lastPlatform = platform;
        lastSilent = silent;
        lastShareInfo = shareInfo;
        lastListener = listener;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastActivityResult = data;
    }
}
