package com.cymevo.m.hallhomemodule.sp;

import com.uc108.mobile.sharedpreferences.CtSharedPreferencesHelper;

/**
 * Settings of the hall home module, kept in their own preferences file of the application context.
 */
public class HomeConfigManager extends CtSharedPreferencesHelper {
    private static final HomeConfigManager INSTANCE = new HomeConfigManager();

    private HomeConfigManager() {
        super("hall_home_config");
    }

    public static HomeConfigManager getInstance() {
        return INSTANCE;
    }
}
