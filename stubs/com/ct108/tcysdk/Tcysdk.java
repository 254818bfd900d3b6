// Stand-in for the maker's friend SDK: an in-memory friend and chat service on this device, no network.
// Its login answers 1 when the account SDK holds a signed-in user and 2 otherwise.
package com.ct108.tcysdk;

import com.ct108.sdk.profile.ProfileManager;

import java.util.HashMap;

public class Tcysdk {
    /** Event ids raised to TcysdkListenerWrapper's listeners. */
    public static final int EVENT_NEW_MESSAGE = 6;
    public static final int EVENT_ADD_FRIEND_SUCCESS = 8;

    private static final Tcysdk instance = new Tcysdk();

    public static Tcysdk getInstance() {
        return instance;
    }

    public void login(TcysdkListener listener) {
        String token = ProfileManager.getInstance().getUserIdentity().getAccessToken();
        boolean signedIn = token != null && !token.isEmpty();
        if (listener != null) {
            listener.onCallback(signedIn ? 1 : 2, signedIn ? "登录成功" : "未登录账号", new HashMap<String, Object>());
        }
    }
}
