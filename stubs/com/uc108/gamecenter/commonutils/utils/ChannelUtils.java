// Stand-in for the maker's channel utilities: the package's promotion channel and analytics keys, from the manifest's meta-data.
package com.uc108.gamecenter.commonutils.utils;

import android.content.Context;
import android.text.TextUtils;

public class ChannelUtils {
    private static final String DEFAULT_TCY_CHANNEL = "0";

    /** The numeric promotion channel (meta-data "tcy_channel"), "0" when the manifest names none. */
    public static String getTcyChannel() {
        String channel = Utils.getMetaInfoDataString("tcy_channel");
        return TextUtils.isEmpty(channel) ? DEFAULT_TCY_CHANNEL : channel;
    }

    /** The market promotion code (meta-data "tcy_recommender"), "" when none. */
    public static String getTcyRecommender() {
        return Utils.getMetaInfoDataString("tcy_recommender");
    }

    /** The Umeng channel (meta-data "UMENG_CHANNEL"), the promotion channel when none. */
    public static String getUmengChannel() {
        String channel = Utils.getMetaInfoDataString("UMENG_CHANNEL");
        return TextUtils.isEmpty(channel) ? getTcyChannel() : channel;
    }

    /** The Umeng app key (meta-data "UMENG_APPKEY"), "" when none. */
    public static String getUmengKey(Context context) {
        return Utils.getMetaInfoDataString("UMENG_APPKEY");
    }
}
