package com.cymevo.m.hallhomemodule.util;

import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;

/**
 * Holds the home page background type, read from the home settings when the hall starts.
 */
public class HomePageBgManager {
    private static final HomePageBgManager INSTANCE = new HomePageBgManager();
    private int homeType;

    public static HomePageBgManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        homeType = HomeConfigManager.getInstance().getIntValue("KEY_HOMETYPE", 0);
    }
}
