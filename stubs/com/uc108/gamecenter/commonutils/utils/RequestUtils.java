// Stand-in for the maker's request utilities: the backend's base URLs, all from the system property
// tcy.server (default http://127.0.0.1:8108/), read on every call; and the logged-in user's request cookie.
package com.uc108.gamecenter.commonutils.utils;

import android.text.TextUtils;

import com.uc108.mobile.ctdatacenter.data.UserDataCenter;

import java.util.HashMap;
import java.util.Map;

public class RequestUtils {
    private static final String SERVER_PROPERTY = "tcy.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8108/";
    /** This build talks to the local backend stand-in, so it is not a release build. */
    public static boolean IS_RELEASE = false;

    /** The tcy.server setting, always ending with "/". */
    private static String getServerUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        if (server.isEmpty()) {
            server = DEFAULT_SERVER;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    public static String getUpdateUrl() {
        return getServerUrl();
    }

    public static String getUserUrl() {
        return getServerUrl();
    }

    public static String getConfigUrl() {
        return getServerUrl();
    }

    public static String getChoujiangUrl() {
        return getServerUrl();
    }

    /** The "Cookie" header naming the logged-in user and token; empty when nobody is logged in. */
    public static Map<String, String> getRequestCookie() {
        Map<String, String> cookie = new HashMap<>();
        UserDataCenter user = UserDataCenter.getInstance();
        if (user.getUserID() != 0) {
            String value = "UserId=" + user.getUserID();
            if (!TextUtils.isEmpty(user.getToken())) {
                value += "; Token=" + user.getToken();
            }
            cookie.put("Cookie", value);
        }
        return cookie;
    }
}
