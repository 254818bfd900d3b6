// Stand-in for the maker's game-library settings store: plain SharedPreferences of this app.
package com.uc108.mobile.gamelibrary.sp;

import com.uc108.mobile.sharedpreferences.CtSharedPreferencesHelper;

public class GameLibraryConfigManager extends CtSharedPreferencesHelper {
    private static final GameLibraryConfigManager INSTANCE = new GameLibraryConfigManager();

    private GameLibraryConfigManager() {
        super("gamelibrary_config");
    }

    public static GameLibraryConfigManager getInstance() {
        return INSTANCE;
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }
}
