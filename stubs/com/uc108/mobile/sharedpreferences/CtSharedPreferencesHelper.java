// Stand-in for the maker's shared-preferences library: typed values in one named SharedPreferences file.
package com.uc108.mobile.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

public class CtSharedPreferencesHelper {
    private final String name;
    private final int mode;

    /** Gives the helpers the context their files are opened with; the application does this first. */
    public static void init(Context context) {
        CtGlobalDataCenter.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public CtSharedPreferencesHelper(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public CtSharedPreferencesHelper(String name) {
        this(name, Context.MODE_PRIVATE);
    }

    /** Looked up on each call, so a helper kept in a static field follows the current application. */
    public SharedPreferences getSharedPreferences() {
        return CtGlobalDataCenter.applicationContext.getSharedPreferences(name, mode);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }
}
