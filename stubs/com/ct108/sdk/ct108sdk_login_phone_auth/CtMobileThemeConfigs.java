// Stand-in for the maker's one-click login page theme: records each setting it is given, by name.
package com.ct108.sdk.ct108sdk_login_phone_auth;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.HashMap;
import java.util.Map;

public class CtMobileThemeConfigs {
    private final Map<String, Object> settings = new HashMap<>();

    private CtMobileThemeConfigs put(String name, Object value) {
        settings.put(name, value);
        return this;
    }

    /**
     * The recorded value of a setting (e.g. "navReturnImgPath", "customView"), or null.
     */
    public Object get(String name) {
        return settings.get(name);
    }

    public CtMobileThemeConfigs setNavColor(int color) { return put("navColor", color); }

    public CtMobileThemeConfigs setNavText(String text) { return put("navText", text); }

    public CtMobileThemeConfigs setNavTextColor(int color) { return put("navTextColor", color); }

    public CtMobileThemeConfigs setNavReturnImgPath(String path) { return put("navReturnImgPath", path); }

    public CtMobileThemeConfigs setLogoImgPath(String path) { return put("logoImgPath", path); }

    public CtMobileThemeConfigs setLogoWidth(int width) { return put("logoWidth", width); }

    public CtMobileThemeConfigs setLogoHeight(int height) { return put("logoHeight", height); }

    public CtMobileThemeConfigs setLogoOffsetY(int offset) { return put("logoOffsetY", offset); }

    public CtMobileThemeConfigs setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }

    public CtMobileThemeConfigs setNumberColor(int color) { return put("numberColor", color); }

    public CtMobileThemeConfigs setNumFieldOffsetY(int offset) { return put("numFieldOffsetY", offset); }

    public CtMobileThemeConfigs setLogBtnText(String text) { return put("logBtnText", text); }

    public CtMobileThemeConfigs setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }

    public CtMobileThemeConfigs setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }

    public CtMobileThemeConfigs setLogBtnOffsetY(int offset) { return put("logBtnOffsetY", offset); }

    public CtMobileThemeConfigs setLogBtnWidth(int width) { return put("logBtnWidth", width); }

    public CtMobileThemeConfigs setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", new String[]{name, url}); }

    public CtMobileThemeConfigs setAppPrivacyTwo(String name, String url) { return put("appPrivacyTwo", new String[]{name, url}); }

    public CtMobileThemeConfigs setAppPrivacyColor(int normal, int clicked) { return put("appPrivacyColor", new int[]{normal, clicked}); }

    public CtMobileThemeConfigs setPrivacyOffsetBottomY(int offset) { return put("privacyOffsetBottomY", offset); }

    public CtMobileThemeConfigs setSloganTextColor(int color) { return put("sloganTextColor", color); }

    public CtMobileThemeConfigs setSloganOffsetY(int offset) { return put("sloganOffsetY", offset); }

    public CtMobileThemeConfigs addCustomView(View view, boolean finishOnClick, boolean type, ShanYanCustomInterface listener) {
        put("customViewListener", listener);
        return put("customView", view);
    }
}
