// Stand-in for the maker's plugin SDK wrapper: holds the game id and one listener; its login signs in the last saved user through the sign-in stand-in.
package com.ct108.plugin;

import android.content.Context;
import android.content.Intent;

import com.ct108.plugin.callback.TcySDKListener;
import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.ct108.sdk.identity.logic.UserLoginHelper;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Hashtable;

public class TcyPluginWrapper {
    private static Context sContext;
    private static TcySDKListener sListener;
    private static int sGameId;

    public static void init(Context context, TcySDKListener listener) {
        sContext = context.getApplicationContext();
        sListener = listener;
    }

    public static void setGameId(int gameId) {
        sGameId = gameId;
    }

    /**
     * Signs in the last saved user; the result goes to the listener as 1 (success) or 2 (failure).
     */
    public static void login(int gameId, JSONObject extInfo) {
        sGameId = gameId;
        UserInfo last = UserApi.getLastUserInfo();
        if (sContext == null || last == null) {
            dispatch(2, "登录失败");
            return;
        }
        UserLoginHelper helper = new UserLoginHelper(sContext);
        helper.setLoginCompleted(new OnLoginCompletedListener() {
            @Override
            public void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams) {
                dispatch(errType == 0 ? 1 : 2, errMsg);
            }
        });
        helper.login(gameId, last.getName(), last.getPassword(), extInfo == null ? "" : extInfo.toString());
    }

    /**
     * Hands a result code to the listener given at init, if any.
     */
    public static void dispatch(int code, String msg) {
        TcySDKListener listener = sListener;
        if (listener != null) {
            listener.onCallback(code, msg, new Hashtable<String, String>());
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onDestroy(Context context) {
    }

    public static void onStart(Context context) {
    }

    public static void onStop(Context context) {
    }

    public static void onRestart(Context context) {
    }

    public static void finish(Context context) {
    }

    public static void onNewIntent(Context context, Intent intent) {
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }
}
