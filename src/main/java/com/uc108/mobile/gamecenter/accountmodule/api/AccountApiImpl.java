/*
 * Implements AccountApi by forwarding each call. Screens open through UIHelper or direct intents,
 * and logins go through TcyPluginWrapper or a new UserLoginHelper made for each call. Identity
 * questions go to ProfileManager or IdentityManager, saved users to UserApi, and flags to the
 * AccountConfigUtils singleton. The class keeps no state of its own.
 */
package com.uc108.mobile.gamecenter.accountmodule.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.identity.IdentityManager;
import com.ct108.sdk.identity.ThirdLogin.ThirdLoginHelper;
import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.ct108.sdk.identity.logic.UserLoginHelper;
import com.ct108.sdk.profile.ProfileManager;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.api.account.AccountApi;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basicexperience.EventType;
import com.uc108.mobile.gamecenter.accountmodule.ui.FirstLoginActivity;
import com.uc108.mobile.gamecenter.accountmodule.ui.UIHelper;
import com.uc108.mobile.gamecenter.accountmodule.utils.AccountConfigUtils;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account module's API: its screens, sign-in through the account SDK, the saved users and the
 * account flags.
 */
public class AccountApiImpl implements AccountApi {
    /**
     * The login way code given to UserLoginHelper for WeChat; LoginActivity uses the same value.
     */
    private static final int WAY_WEIXIN = 11;

    public AccountApiImpl() {
    }

    @Override
    public void openLoginActivity(Activity activity, boolean haveBack, boolean isKickOut, int deliverShareBean) {
        UIHelper.showLoginActivity(activity, haveBack, isKickOut, deliverShareBean);
    }

    @Override
    public void openFirstLoginActivity(Activity activity, int deliverShareBean) {
        Intent intent = new Intent(activity, FirstLoginActivity.class);
        // The share source travels as an int extra named deliverShareBean, the same key that
        // LoginActivity reads.
        intent.putExtra("deliverShareBean", deliverShareBean);
        activity.startActivity(intent);
    }

    @Override
    public void openFindPwd(Activity activity) {
        // Opens the password page in the hall's web screen instead of a native screen; the address
        // is the user base URL followed by findpassword.
        ApiManager.getHallApi().showEventWebActivity(activity, RequestUtils.getUserUrl() + "findpassword", "找回密码");
    }

    @Override
    public void openUpgradeAccountStep1(Context context) {
        // A context that is not an Activity, such as an application context, is ignored and
        // nothing opens.
        if (context instanceof Activity) {
            UIHelper.showPhoneRegisterStep1Activity((Activity) context);
        }
    }

    @Override
    public boolean isLogined() {
        // Logged in means the profile's identity holds a non-null access token, so an empty token
        // still counts.
        return ProfileManager.getInstance().getUserIdentity().getAccessToken() != null;
    }

    @Override
    public void login(int gameId, JSONObject extInfo) {
        TcyPluginWrapper.login(gameId, extInfo);
    }

    @Override
    public void loginAndCallback(Context context, int gameId, String userName, String password, String extInfo,
                                 final LoginAndCallbackListener listener) {
        UserLoginHelper helper = new UserLoginHelper(context);
        helper.setLoginCompleted(new OnLoginCompletedListener() {
            @Override
            public void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams) {
                // A null listener is allowed: the login still runs and its result is dropped.
                if (listener != null) {
                    listener.onLoginCompleted(errType, errMsg, extParams);
                }
            }
        });
        helper.login(gameId, userName, password, extInfo);
    }

    /**
     * The caller records the event's points itself; the login is the same as without it.
     */
    @Override
    public void loginAndCallback(Context context, int gameId, String userName, String password, String extInfo,
                                 LoginAndCallbackListener listener, EventType eventType) {
        loginAndCallback(context, gameId, userName, password, extInfo, listener);
    }

    @Override
    public void weixinlogin(Activity activity, OnLoginCompletedListener listener) {
        UserLoginHelper helper = new UserLoginHelper(activity);
        helper.setLoginCompleted(listener);
        // Game id 10000 with way code 11 starts a WeChat login, the same call LoginActivity makes
        // on its WeChat path.
        helper.login(10000, CommonUtils.getSdkLoginExtInfo(), WAY_WEIXIN);
    }

    @Override
    public boolean isThirdLoginWaySupported(Activity activity, int way) {
        return ThirdLoginHelper.isThirdLoginWaySupported(activity, way);
    }

    @Override
    public boolean isNewUser() {
        return IdentityManager.getInstance().getUserIdentity().isNewUser();
    }

    @Override
    public int getRealNameUserid() {
        // The real-name user id comes from IdentityManager, not from the saved-user record that
        // getLastTcyUserId reads.
        return IdentityManager.getInstance().getUserIdentity().getUserId();
    }

    @Override
    public UserInfo getLastUserInfo() {
        return UserApi.getLastUserInfo();
    }

    @Override
    public UserInfo getLastUserinfo() {
        // Gives the same result as getLastUserInfo; AccountApi declares both names and both return
        // the saved last user.
        return UserApi.getLastUserInfo();
    }

    @Override
    public int getLastTcyUserId() {
        UserInfo last = UserApi.getLastUserInfo();
        // 0 stands for no saved user, so a caller cannot tell it apart from a user id of 0.
        return last == null ? 0 : last.getUserId();
    }

    @Override
    public boolean getLoginOutFlag() {
        return AccountConfigUtils.getInstance().getLoginOutFlag();
    }

    @Override
    public void setLoginOutFlag(boolean loginOut) {
        AccountConfigUtils.getInstance().setLoginOutFlag(loginOut);
    }

    @Override
    public void setWeixinAuthorTime(String userId, String authorTime) {
        AccountConfigUtils.getInstance().setWeixinAuthorTime(userId, authorTime);
    }

    @Override
    public void finishAllLoginActivity() {
        UIHelper.finishAllLoginActivity();
    }

    @Override
    public void tcyPluginWrapperSsetGameId(int gameId) {
        // Forwards to TcyPluginWrapper.setGameId, on the same wrapper that login(int, JSONObject)
        // calls.
        TcyPluginWrapper.setGameId(gameId);
    }
}
