package com.cymevo.m.hallhomemodule.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

/**
 * Settings of the hall home module, kept in their own preferences file of the application context.
 */
public class HomeConfigManager {
    private static final String PREFS_NAME = "hall_home_config";
    private static final HomeConfigManager INSTANCE = new HomeConfigManager();

    private HomeConfigManager() {
    }

    public static HomeConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CtGlobalDataCenter.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
