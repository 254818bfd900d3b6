// Stand-in for the maker's account SDK: login result; errType 0 is success, -4 a cancel, anything else a failure.
package com.ct108.sdk.identity.listener;

import java.util.HashMap;

public interface OnLoginCompletedListener {
    void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams);
}
