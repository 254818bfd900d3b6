/*
 * Declares the account module's operations that other modules call through
 * ApiManager.getAccountApi(). GameAggregationApiImpl, for one, opens the login screen with
 * haveBack and isKickOut false and deliverShareBean -1.
 */
package com.uc108.mobile.api.account;

import android.app.Activity;
import android.content.Context;

import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.uc108.mobile.basicexperience.EventType;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account module's services: its screens, sign-in through the account SDK and the saved users.
 */
public interface AccountApi {

    /**
     * deliverShareBean is an int here, not a bean; the aggregation login passes -1.
     */
    void openLoginActivity(Activity activity, boolean haveBack, boolean isKickOut, int deliverShareBean);

    void openFirstLoginActivity(Activity activity, int deliverShareBean);

    void openFindPwd(Activity activity);

    void openUpgradeAccountStep1(Context context);

    boolean isLogined();

    /**
     * Plugin login of the given game; the result goes to the plugin's listener (1 success, 2 failure).
     */
    void login(int gameId, JSONObject extInfo);

    /**
     * The result comes back through LoginAndCallbackListener.onLoginCompleted as a code, an error
     * text and a result map.
     */
    void loginAndCallback(Context context, int gameId, String userName, String password, String extInfo,
                          LoginAndCallbackListener listener);

    /**
     * Differs from the overload above only by the trailing EventType.
     */
    void loginAndCallback(Context context, int gameId, String userName, String password, String extInfo,
                          LoginAndCallbackListener listener, EventType eventType);

    /**
     * The listener type comes from the account SDK (com.ct108.sdk.identity), not from this
     * interface.
     */
    void weixinlogin(Activity activity, OnLoginCompletedListener listener);

    boolean isThirdLoginWaySupported(Activity activity, int way);

    boolean isNewUser();

    int getRealNameUserid();

    UserInfo getLastUserInfo();

    /**
     * Returns the same type as getLastUserInfo and differs from it only in the case of one letter,
     * so a typo silently calls the other method.
     */
    UserInfo getLastUserinfo();

    int getLastTcyUserId();

    boolean getLoginOutFlag();

    void setLoginOutFlag(boolean loginOut);

    void setWeixinAuthorTime(String userId, String authorTime);

    void finishAllLoginActivity();

    void tcyPluginWrapperSsetGameId(int gameId);

    interface LoginAndCallbackListener {
        void onLoginCompleted(int resultCode, String errorMsg, HashMap<String, Object> result);
    }
}
