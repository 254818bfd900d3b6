// Stand-in for the maker's friend SDK: the answer to an action, with its parameters (StatusCode on failure).
package com.ct108.tcysdk.listener;

import java.util.HashMap;

public interface OnActionGetListener {
    void onActionGetCompleted(boolean Success, String Msg, HashMap<String, Object> AllPara);
}
