package com.uc108.mobile.gamecenter.profilemodule.utils;

import org.json.JSONObject;

/**
 * Holds the signed-in user's basic info as the server last sent it, in memory only.
 */
public class MyUserinfoDataManager {
    private JSONObject userBasicInfo;

    public static MyUserinfoDataManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final MyUserinfoDataManager INSTANCE = new MyUserinfoDataManager();
    }

    public synchronized JSONObject getUserBasicInfo() {
        return userBasicInfo;
    }

    public synchronized void setUserBasicInfo(JSONObject info) {
        userBasicInfo = info;
    }

    public synchronized void cleanData() {
        userBasicInfo = null;
    }
}
