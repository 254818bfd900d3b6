// Stand-in for the maker's plugin SDK callback: 1 login success, 2 login failure, 3 cancel, 24 a new account registered.
package com.ct108.plugin.callback;

import java.util.Hashtable;

public interface TcySDKListener {
    void onCallback(int code, String msg, Hashtable<String, String> data);
}
