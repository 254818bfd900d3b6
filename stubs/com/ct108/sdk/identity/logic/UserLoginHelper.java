// Stand-in for the maker's account SDK login: checks name and password against the accounts registered on this
// device (no network), signs the user in (ProfileManager, UserDataCenter) and saves the user in the saved-user list (UserApi).
package com.ct108.sdk.identity.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ct108.sdk.identity.ThirdLogin.ThirdLoginHelper;
import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.ct108.sdk.profile.ProfileManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class UserLoginHelper {
    private static final int ERR_NO_ACCOUNT = 20001;
    private static final int ERR_PASSWORD = 20002;
    private static final int ERR_THIRD_UNSUPPORTED = 20003;

    private final Context context;
    private OnLoginCompletedListener loginCompleted;

    public UserLoginHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLoginCompleted(OnLoginCompletedListener loginCompleted) {
        this.loginCompleted = loginCompleted;
    }

    /**
     * Logs in with an account name and password.
     */
    public void login(final int gameId, final String name, final String password, String extInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                JSONObject account = name == null ? null : Accounts.find(context, name);
                if (account == null) {
                    complete(ERR_NO_ACCOUNT, "账号不存在", gameId);
                } else if (!account.optString("password").equals(password)) {
                    complete(ERR_PASSWORD, "密码错误", gameId);
                } else {
                    signIn(name, account, gameId);
                }
            }
        });
    }

    /**
     * Logs in by a third-party way (1 QQ, 11 WeChat) as this device's account for that way.
     */
    public void login(final int gameId, String extInfo, final int way) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!ThirdLoginHelper.isThirdLoginWaySupported(context, way)) {
                    complete(ERR_THIRD_UNSUPPORTED, "未安装该应用", gameId);
                    return;
                }
                String name = Accounts.thirdPartyAccount(context, way);
                signIn(name, Accounts.find(context, name), gameId);
            }
        });
    }

    private void signIn(String name, JSONObject account, int gameId) {
        boolean newUser = !account.optBoolean("logged");
        try {
            account.put("logged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Accounts.save(context, name, account);
        int userId = account.optInt("userId");
        String password = account.optString("password");
        String nickName = account.optString("nickName");
        String token = UUID.randomUUID().toString().replace("-", "");
        ProfileManager.getInstance().signIn(userId, name, nickName, token, newUser);
        UserDataCenter.getInstance().setUser(userId, name, nickName, token, null);
        UserApi.saveUserInfo(new UserInfo(name, password, userId, true, "", true));
        complete(0, "登录成功", gameId);
    }

    private void complete(int errType, String errMsg, int gameId) {
        HashMap<String, Object> extParams = new HashMap<>();
        extParams.put("gameId", gameId);
        if (loginCompleted != null) {
            loginCompleted.onLoginCompleted(errType, errMsg, extParams);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
