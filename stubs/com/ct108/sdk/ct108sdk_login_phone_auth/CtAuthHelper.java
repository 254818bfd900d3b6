// Stand-in for the maker's one-click (phone number) login SDK: set-up succeeds when an app id and key are given; no carrier, no network.
package com.ct108.sdk.ct108sdk_login_phone_auth;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CtAuthHelper {
    private final Context context;

    public CtAuthHelper(Context context) {
        this.context = context;
    }

    public void initSDK(Context context, String appId, String appKey, CtAppInfoResultListener listener) {
        Map<String, Object> result = new HashMap<>();
        result.put("appId", appId);
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        result.put("message", ok ? "初始化成功" : "缺少appId或appKey");
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onRequestSuccess(result);
        } else {
            listener.onRequestFail(result);
        }
    }
}
