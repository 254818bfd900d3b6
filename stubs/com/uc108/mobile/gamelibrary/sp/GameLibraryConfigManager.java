// Stand-in for the maker's game-library settings store: plain SharedPreferences of this app.
package com.uc108.mobile.gamelibrary.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

public class GameLibraryConfigManager {
    private static final String PREFS_NAME = "gamelibrary_config";
    private static final GameLibraryConfigManager INSTANCE = new GameLibraryConfigManager();

    public static GameLibraryConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CtGlobalDataCenter.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getIntValue(String key) {
        return prefs().getInt(key, 0);
    }

    public void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
