// Stand-in for the maker's account SDK registration: registers a new account on this device (no network);
// a nickname must be 2-12 letters, digits, '_' or Chinese characters (20229) and not yet used here (20230).
package com.ct108.sdk.identity.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.identity.listener.RegisterCompleted;

import org.json.JSONObject;

public class Register {
    private static final int NICKNAME_ERROR = 20229;
    private static final int NICKNAME_REP = 20230;
    private static final String NICKNAME_PATTERN = "[0-9A-Za-z_\\u4e00-\\u9fa5]{2,12}";

    private final Context context;
    private final String nickName;
    private RegisterCompleted registerCompleted;

    public Register(Context context, int gameId, String extInfo) {
        this(context, gameId, null, extInfo);
    }

    public Register(Context context, int gameId, String nickName, String extInfo) {
        this.context = context.getApplicationContext();
        this.nickName = nickName;
    }

    public void setRegisterCompleted(RegisterCompleted registerCompleted) {
        this.registerCompleted = registerCompleted;
    }

    /**
     * Registers on the main thread's next turn, as an answer from a service would come.
     */
    public void register() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RegisterCompleted listener = registerCompleted;
                if (nickName != null && !nickName.matches(NICKNAME_PATTERN)) {
                    if (listener != null) {
                        listener.onRegisterFailed(NICKNAME_ERROR, "昵称不合法");
                    }
                } else if (nickName != null && Accounts.isNicknameTaken(context, nickName)) {
                    if (listener != null) {
                        listener.onRegisterFailed(NICKNAME_REP, "昵称已被使用");
                    }
                } else {
                    String name = Accounts.create(context, "tcy", nickName);
                    JSONObject account = Accounts.find(context, name);
                    if (listener != null) {
                        listener.onRegisterSucceed(name, account.optString("password"));
                    }
                    TcyPluginWrapper.dispatch(24, "注册成功");
                }
                if (listener != null) {
                    listener.onDestroy();
                }
            }
        });
    }
}
