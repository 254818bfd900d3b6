// Stand-in for the ad SDK: every ad type is configured but no ad is ever available, so showing one
// answers "show error" (2); its tips dialog is answered as accepted (100). Shows nothing.
package com.ct108.mobile;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class CtGGsdk {
    public static final String APP_ICON_ID = "app_icon_id";
    public static final int CODE_SHOW_ERROR = 2;
    public static final int CODE_TIPS_ACCEPTED = 100;

    private static Context appContext;
    private static CtGGCallbackListener listener;

    public static void initApplication(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void initWithCallback(Activity activity, CtGGCallbackListener callbackListener) {
        listener = callbackListener;
    }

    public static boolean isSupportAdtype(int adType) {
        return true;
    }

    public static void loadCtGG(int adType, Hashtable<String, String> param) {
    }

    public static void showCtGG(int adType, Hashtable<String, String> param) {
        dispatch(CODE_SHOW_ERROR, "no ad available for type " + adType);
    }

    /** Hands a result code to the listener of the last initWithCallback, as the SDK's ad would. */
    public static void dispatch(int code, String message) {
        if (listener != null) {
            listener.onAdCallBack(code, message);
        }
    }

    public static void showNoTsDialog(CtGGCallbackListener callbackListener) {
        callbackListener.onAdCallBack(CODE_TIPS_ACCEPTED, "accepted");
    }

    public static void onActivityResume(Activity activity) {
    }
}
