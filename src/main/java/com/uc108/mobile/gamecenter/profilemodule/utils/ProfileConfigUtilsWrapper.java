/*
 * Forwards static calls to the ProfileConfigUtils singleton, so callers can store per-user goods
 * counts without holding the instance. Each call makes one preferences write.
 */
package com.uc108.mobile.gamecenter.profilemodule.utils;

/**
 * Static entry for the per-user goods counts kept by ProfileConfigUtils.
 */
public class ProfileConfigUtilsWrapper {

    public static void setTongbaoNumber(int userID, int number) {
        ProfileConfigUtils.getInstance().setTongbaoNumber(userID, number);
    }

    public static void setDuihuanquanNumber(int userID, int number) {
        ProfileConfigUtils.getInstance().setDuihuanquanNumber(userID, number);
    }

    /**
     * The total is passed as a String because ProfileConfigUtils stores happy-coin counts as
     * strings.
     */
    public static void setHappyCoinNumberTotal(int userID, String number) {
        ProfileConfigUtils.getInstance().setHappyCoinNumberTotal(userID, number);
    }

    public static void setFlowerNumber(int userID, int number) {
        ProfileConfigUtils.getInstance().setFlowerNumber(userID, number);
    }
}
