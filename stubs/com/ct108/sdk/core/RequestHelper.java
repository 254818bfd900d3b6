// Stand-in for the maker's account SDK request helper: names the sign-in service's base URL (this machine's stand-in server).
package com.ct108.sdk.core;

public class RequestHelper {
    private static final RequestHelper INSTANCE = new RequestHelper();

    public static RequestHelper getInstance() {
        return INSTANCE;
    }

    public String getSdkBaseUrl() {
        return System.getProperty("tcy.server", "http://127.0.0.1:8108/") + "sdk/";
    }
}
