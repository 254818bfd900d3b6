package com.uc108.mobile.gamecenter.util;

import android.app.Activity;

import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.gamecenter.ui.UIHelper;

/**
 * Runs the hall's function codes (FoundModule's CODE_ values) that this app has a screen for.
 */
public class HallFunctionCodeManager {
    private static final HallFunctionCodeManager INSTANCE = new HallFunctionCodeManager();

    private HallFunctionCodeManager() {
    }

    public static HallFunctionCodeManager getInstance() {
        return INSTANCE;
    }

    /** True when the code was handled; false leaves an unknown code to the caller. */
    public boolean dealWithFunctionCode(Activity activity, String code) {
        if (activity == null || code == null) {
            return false;
        }
        switch (code) {
            case FoundModule.CODE_MY_GAME:
                UIHelper.showMyGameActivity(activity);
                return true;
            case FoundModule.CODE_SWITCH_ACCOUNT:
                UIHelper.showLoginActivity(activity);
                return true;
            case FoundModule.CODE_ZHANGHAOSHENGJI:
                ApiManager.getAccountApi().openUpgradeAccountStep1(activity);
                return true;
            default:
                return false;
        }
    }
}
