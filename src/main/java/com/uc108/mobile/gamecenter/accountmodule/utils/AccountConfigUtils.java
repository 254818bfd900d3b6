/*
 * Singleton over one private preferences file named after the application package. It stores
 * per-user third-party account data (bind flags, nicknames, authorization times) and global flags
 * (third-party login switches, first register, logout). Per-user keys join the user name with a
 * fixed suffix or prefix, so the same user name always maps to the same entry. The mobile-binding
 * task flag lives only in memory on the singleton and is never written to preferences.
 */
package com.uc108.mobile.gamecenter.accountmodule.utils;

import android.content.Context;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.sharedpreferences.CtSharedPreferencesHelper;

public class AccountConfigUtils {
    private static final String KEY_QQ_NICKNAME = "key_qq_nickname";
    private static final String KEY_WEIXIN_NICKNAME = "key_weixin_nickname";
    private static final String KEY_WEIXIN_AUTHOR_TIME = "key_weixin_author_time";
    private static final String KEY_QQ_AUTHOR_TIME = "key_qq_author_time";
    private static final String KEY_ACCOUNT_BIND_QQ = "key_account_bind_qq";
    private static final String KEY_ACCOUNT_BIND_WEIXIN = "key_account_bind_weixin";

    private static final String KEY_THIRD_PARTY_LOGIN_WECHAT_ENABLE = "key_third_party_login_wechat_enable";
    private static final String KEY_THIRD_PARTY_LOGIN_QQ_ENABLE = "key_third_party_login_qq_enable";

    private static final String KEY_IS_FIRST_REGISTER = "is_first_register";

    private static final String KEY_LOGIN_OUT_FLAG = "key_login_out_flag";

    /**
     * Created when the class initializes, so CtGlobalDataCenter.applicationContext must already be
     * set before the first getInstance call. Otherwise getPackageName has no context to run on.
     */
    private static CtSharedPreferencesHelper mPreferences = new CtSharedPreferencesHelper(CtGlobalDataCenter.applicationContext.getPackageName(), Context.MODE_PRIVATE);
    private boolean isDoBindMobileTask = false;

    public static AccountConfigUtils getInstance() {
        return AccountConfigManagerHolder.instace;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first read of instace, which
     * gives one lazily created instance without explicit locking.
     */
    private static class AccountConfigManagerHolder {
        public static AccountConfigUtils instace = new AccountConfigUtils();
    }

    public boolean getKeyAccountBindQQ(String userName) {
        // The key is the user name followed by the suffix, so "u1" gives "u1key_account_bind_qq".
        // It reads as unbound (false) when nothing is stored.
        return mPreferences.getBooleanValue(userName + KEY_ACCOUNT_BIND_QQ, false);
    }

    public void setKeyAccountBindQQ(String userName, boolean bindQQ) {
        mPreferences.setBooleanValue(userName + KEY_ACCOUNT_BIND_QQ, bindQQ);
    }

    public boolean getKeyAccountBindWeixin(String userName) {
        return mPreferences.getBooleanValue(userName + KEY_ACCOUNT_BIND_WEIXIN, false);
    }

    public void setKeyAccountBindWeixin(String userName, boolean bindWeixin) {
        mPreferences.setBooleanValue(userName + KEY_ACCOUNT_BIND_WEIXIN, bindWeixin);
    }

    public void setWeixinNickname(String userName, String weixinNickname) {
        mPreferences.setStringValue(userName + KEY_WEIXIN_NICKNAME, weixinNickname);
    }

    public String getWeixinNickname(String userName) {
        return mPreferences.getStringValue(userName + KEY_WEIXIN_NICKNAME, "");
    }

    public void setQqNickname(String userName, String qqNickname) {
        mPreferences.setStringValue(userName + KEY_QQ_NICKNAME, qqNickname);
    }

    public String getQqNickname(String userName) {
        return mPreferences.getStringValue(userName + KEY_QQ_NICKNAME, "");
    }

    public void setWeixinAuthorTime(String userName, String weixinAuthorTime) {
        // Unlike the bind and nickname keys, the time keys put the fixed part first, for example
        // "key_weixin_author_time" + "u1".
        mPreferences.setStringValue(KEY_WEIXIN_AUTHOR_TIME + userName, weixinAuthorTime);
    }

    public String getWeixinAuthorTime(String userName) {
        return mPreferences.getStringValue(KEY_WEIXIN_AUTHOR_TIME + userName, "");
    }

    public void setQqAuthorTime(String userName, String qqAuthorTime) {
        mPreferences.setStringValue(KEY_QQ_AUTHOR_TIME + userName, qqAuthorTime);
    }

    public String getQqAuthorTime(String userName) {
        return mPreferences.getStringValue(KEY_QQ_AUTHOR_TIME + userName, "");
    }

    public boolean getQQLoginEnable() {
        // Both login switches default to true, so QQ and WeChat login stay enabled until a setter
        // stores otherwise.
        return mPreferences.getBooleanValue(KEY_THIRD_PARTY_LOGIN_QQ_ENABLE, true);
    }

    public boolean getWechatLoginEnable() {
        return mPreferences.getBooleanValue(KEY_THIRD_PARTY_LOGIN_WECHAT_ENABLE, true);
    }

    public void setQQLoginEnable(int enable) {
        // Only the integer 1 enables; 0, 2 or -1 all store false.
        mPreferences.setBooleanValue(KEY_THIRD_PARTY_LOGIN_QQ_ENABLE, enable == 1);
    }

    public void setWechatLoginEnable(int enable) {
        mPreferences.setBooleanValue(KEY_THIRD_PARTY_LOGIN_WECHAT_ENABLE, enable == 1);

    }

    public void setIsFirstRegister(boolean isFirstRegister) {
        mPreferences.setBooleanValue(KEY_IS_FIRST_REGISTER, isFirstRegister);
    }

    public boolean getIsFirstRegister() {
        // Reads as true until some caller stores false.
        return mPreferences.getBooleanValue(KEY_IS_FIRST_REGISTER, true);
    }

    public boolean getLoginOutFlag(){
        // Reads as false when no logout has been recorded.
        return mPreferences.getBooleanValue(KEY_LOGIN_OUT_FLAG, false);
    }

    public void setLoginOutFlag(boolean loginOut) {
        mPreferences.setBooleanValue(KEY_LOGIN_OUT_FLAG, loginOut);
    }

    public boolean isDoBindMobileTask() {
        // Not persisted, so it starts as false again in every new process.
        return isDoBindMobileTask;
    }

    public void setDoBindMobileTask(boolean doBindMobileTask) {
        isDoBindMobileTask = doBindMobileTask;
    }
}
