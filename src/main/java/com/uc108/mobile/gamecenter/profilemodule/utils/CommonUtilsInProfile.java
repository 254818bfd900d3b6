package com.uc108.mobile.gamecenter.profilemodule.utils;

/**
 * Small profile decisions read from ProfileConfigUtils.
 */
public class CommonUtilsInProfile {

    /**
     * The draw-award page offers to change the inviter while binding one is switched on and no
     * inviter is set yet.
     */
    public static boolean showModifySuperiorForDrawAward() {
        ProfileConfigUtils config = ProfileConfigUtils.getInstance();
        return config.getBindSuperiorForDrawAward() && config.getUserForDrawAward() <= 0;
    }
}
