// Stand-in for the maker's account SDK: register result; onDestroy follows every result.
package com.ct108.sdk.identity.listener;

public interface RegisterCompleted {
    void onRegisterSucceed(String accName, String psw);

    void onRegisterFailed(int res, String errinfo);

    void onDestroy();
}
