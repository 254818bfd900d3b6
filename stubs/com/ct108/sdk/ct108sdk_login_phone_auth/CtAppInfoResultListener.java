// Stand-in for the maker's one-click (phone number) login SDK: result of its set-up.
package com.ct108.sdk.ct108sdk_login_phone_auth;

import java.util.Map;

public interface CtAppInfoResultListener {
    void onRequestSuccess(Map<String, Object> result);

    void onRequestFail(Map<String, Object> result);
}
