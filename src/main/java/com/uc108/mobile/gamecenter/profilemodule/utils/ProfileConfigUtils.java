/*
 * Reads and writes profile settings through one CtSharedPreferencesHelper bound to
 * "profile_config". The helper is reached through a singleton that is created lazily. Reads
 * default to "", 0 or false, so an unset key looks empty, zero or off. For example, the prefix
 * "flower_number_" with user 42 gives the key "flower_number_42". The three place groups (choice,
 * locate and net) share the province, city and district suffixes, each under its own prefix.
 */
package com.uc108.mobile.gamecenter.profilemodule.utils;

import com.uc108.mobile.sharedpreferences.CtSharedPreferencesHelper;

/**
 * Profile settings kept in the "profile_config" preferences file. Values that belong to one user
 * are stored under a key ending in that user's ID.
 */
public class ProfileConfigUtils {

    /**
     * Keys without a trailing underscore hold one value for the whole device. Keys that end in "_"
     * get a user ID appended.
     */
    private static final String KEY_HAPPY_COIN_AGENT_QQ = "happy_coin_agent_qq";
    private static final String KEY_HAPPY_COIN_AGENT_WECHAT = "happy_coin_agent_wechat";
    private static final String KEY_HAPPY_COIN_GIVE_SHOW = "happy_coin_give_show";
    private static final String KEY_HAPPY_COIN_PAY_SHOW = "happy_coin_pay_show";
    private static final String KEY_HAPPY_COIN_TOTAL = "happy_coin_total_";
    private static final String KEY_HAPPY_COIN_CAN_GIVE = "happy_coin_can_give_";
    private static final String KEY_FLOWER_NUMBER = "flower_number_";
    private static final String KEY_TONGBAO_NUMBER = "tongbao_number_";
    private static final String KEY_DUIHUANQUAN_NUMBER = "duihuanquan_number_";
    private static final String KEY_PORTRAIT = "portrait_";
    private static final String KEY_SHARE_JSON = "key_share_json";
    private static final String KEY_IGNORE_DITUI_CITY = "ignore_ditui_city";
    private static final String KEY_HAS_SHOWED_CHANGE_CITY = "has_showed_change_city";
    private static final String KEY_DRAW_AWARD_STATUS = "draw_award_status";
    private static final String KEY_DRAW_AWARD_BIND_SUPERIOR = "draw_award_bind_superior";
    private static final String KEY_DRAW_AWARD_USER = "draw_award_user";
    /**
     * These prefixes are joined to PROVINCE, CITY or DISTRICT. For example, "last_choice_" +
     * "city" gives "last_choice_city".
     */
    private static final String CHOICE = "last_choice_";
    private static final String LOCATE = "last_locate_";
    private static final String NET = "last_net_";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String DISTRICT = "district";

    /**
     * The holder class loads on the first call, so the instance and its preferences helper are
     * created then. Class initialization makes this happen once, even across threads.
     */
    public static ProfileConfigUtils getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ProfileConfigUtils INSTANCE = new ProfileConfigUtils();
    }

    /**
     * Every accessor goes through this one helper, so all keys share the same file.
     */
    private final CtSharedPreferencesHelper preferences = new CtSharedPreferencesHelper("profile_config");

    /**
     * Because "" is the default, a caller cannot tell an unset key from one that was stored as "".
     */
    private String getString(String key) {
        return preferences.getStringValue(key, "");
    }

    private void putString(String key, String value) {
        preferences.setStringValue(key, value);
    }

    private void putBoolean(String key, boolean value) {
        preferences.setBooleanValue(key, value);
    }

    private void putInt(String key, int value) {
        preferences.setIntValue(key, value);
    }

    public String getHappyCoinAgentQQ() {
        return getString(KEY_HAPPY_COIN_AGENT_QQ);
    }

    public void setHappyCoinAgentQQ(String qq) {
        putString(KEY_HAPPY_COIN_AGENT_QQ, qq);
    }

    public String getHappyCoinAgentWechat() {
        return getString(KEY_HAPPY_COIN_AGENT_WECHAT);
    }

    public void setHappyCoinAgentWechat(String wechat) {
        putString(KEY_HAPPY_COIN_AGENT_WECHAT, wechat);
    }

    public void setHappyCoinGiveShow(boolean showed) {
        putBoolean(KEY_HAPPY_COIN_GIVE_SHOW, showed);
    }

    public void setHappyCoinPayShow(boolean showed) {
        putBoolean(KEY_HAPPY_COIN_PAY_SHOW, showed);
    }

    /**
     * Happy-coin counts are stored as strings, while the flower, tongbao and duihuanquan counts
     * are stored as ints.
     */
    public void setHappyCoinNumberTotal(int userID, String number) {
        putString(KEY_HAPPY_COIN_TOTAL + userID, number);
    }

    public void setHappyCoinNumberCanGive(int userID, String number) {
        putString(KEY_HAPPY_COIN_CAN_GIVE + userID, number);
    }

    /**
     * Returns 0 for a user whose count was never written.
     */
    public int getFlowerNumber(int userID) {
        return preferences.getIntValue(KEY_FLOWER_NUMBER + userID, 0);
    }

    public void setFlowerNumber(int userID, int number) {
        putInt(KEY_FLOWER_NUMBER + userID, number);
    }

    public void setTongbaoNumber(int userID, int number) {
        putInt(KEY_TONGBAO_NUMBER + userID, number);
    }

    public void setDuihuanquanNumber(int userID, int number) {
        putInt(KEY_DUIHUANQUAN_NUMBER + userID, number);
    }

    /**
     * The key is built from the text of the ID. "42" gives the same key as the int 42 used
     * elsewhere, but "042" gives a different one.
     */
    public String getPortrait(String userID) {
        return getString(KEY_PORTRAIT + userID);
    }

    public String getKeyShareJson() {
        return getString(KEY_SHARE_JSON);
    }

    public void setKeyShareJson(String json) {
        putString(KEY_SHARE_JSON, json);
    }

    /**
     * Reads false when the key was never written.
     */
    public boolean getIsIgnoreDituiCity() {
        return preferences.getBooleanValue(KEY_IGNORE_DITUI_CITY, false);
    }

    public boolean getHasShowedChangeCity() {
        return preferences.getBooleanValue(KEY_HAS_SHOWED_CHANGE_CITY, false);
    }

    public void setHasShowedChangeCity(boolean hasShowed) {
        putBoolean(KEY_HAS_SHOWED_CHANGE_CITY, hasShowed);
    }

    public int getStatusForDrawAward() {
        return preferences.getIntValue(KEY_DRAW_AWARD_STATUS, 0);
    }

    public void setStatusForDrawAward(int status) {
        putInt(KEY_DRAW_AWARD_STATUS, status);
    }

    /**
     * This flag and getUserForDrawAward feed CommonUtilsInProfile.showModifySuperiorForDrawAward.
     * That check needs the flag to be true and the stored user to be 0 or less.
     */
    public boolean getBindSuperiorForDrawAward() {
        return preferences.getBooleanValue(KEY_DRAW_AWARD_BIND_SUPERIOR, false);
    }

    public void setBindSuperiorForDrawAward(boolean isShow) {
        putBoolean(KEY_DRAW_AWARD_BIND_SUPERIOR, isShow);
    }

    /**
     * The default of 0 counts as "no inviter set" for that check.
     */
    public int getUserForDrawAward() {
        return preferences.getIntValue(KEY_DRAW_AWARD_USER, 0);
    }

    /**
     * The key has no user ID, so one value is shared by every account on the device.
     */
    public void setUserForDrawAward(int userID) {
        putInt(KEY_DRAW_AWARD_USER, userID);
    }

    // The place the user picked by hand.
    public void setLastChoice(String province, String city, String district) {
        // All three fields go through one editor and one apply(), so they are committed together.
        // The disk write happens in the background, while reads right after already see the new
        // values.
        preferences.getSharedPreferences().edit().putString(CHOICE + PROVINCE, province).putString(CHOICE + CITY, city)
                .putString(CHOICE + DISTRICT, district).apply();
    }

    public String getLastChoiceProvince() {
        return getString(CHOICE + PROVINCE);
    }

    public String getLastChoiceCity() {
        return getString(CHOICE + CITY);
    }

    public String getLastChoiceDistrict() {
        return getString(CHOICE + DISTRICT);
    }

    // The place of the last successful fix.
    public void setLastLocate(String province, String city, String district) {
        // This uses the same single-edit write as setLastChoice, under the LOCATE prefix.
        preferences.getSharedPreferences().edit().putString(LOCATE + PROVINCE, province).putString(LOCATE + CITY, city)
                .putString(LOCATE + DISTRICT, district).apply();
    }

    public String getLastLocateProvince() {
        return getString(LOCATE + PROVINCE);
    }

    public String getLastLocateCity() {
        return getString(LOCATE + CITY);
    }

    public String getLastLocateDistrict() {
        return getString(LOCATE + DISTRICT);
    }

    // The place the backend last gave for this network.
    public String getLastNetProvince() {
        return getString(NET + PROVINCE);
    }

    /**
     * The net place is written one field per call, and each call is its own write. A read between
     * calls can therefore mix old and new fields.
     */
    public void setLastNetProvince(String province) {
        putString(NET + PROVINCE, province);
    }

    public String getLastNetCity() {
        return getString(NET + CITY);
    }

    public void setLastNetCity(String city) {
        putString(NET + CITY, city);
    }

    public String getLastNetDistrict() {
        return getString(NET + DISTRICT);
    }

    public void setLastNetDistrict(String district) {
        putString(NET + DISTRICT, district);
    }
}
