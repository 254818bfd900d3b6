package com.uc108.mobile.gamecenter.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.uc108.mobile.api.hall.bean.RegisterConfig;
import com.uc108.mobile.gamecenter.util.HallConfigManager;

/**
 * Server settings the hall keeps between runs, stored as JSON in the hall's settings.
 */
public class HallCacheManager {
    public static final String KEY_REGISTER_CONFIG = "register_config";
    private static final HallCacheManager INSTANCE = new HallCacheManager();

    private HallCacheManager() {
    }

    public static HallCacheManager getInstance() {
        return INSTANCE;
    }

    /** The stored register settings, or null when none are stored or they do not parse. */
    public RegisterConfig getRegisterConfig() {
        String json = HallConfigManager.getInstance().getStringValue(KEY_REGISTER_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, RegisterConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
