/*
 * Extends the preferences helper, bound to "hall_config", with one instance created eagerly.
 * One-argument getters supply fixed defaults: true for booleans, "" for strings, and 0 for ints
 * and longs. Per-user and per-item keys append the ID directly to a fixed name with no separator.
 * addSearchKeywordHistory keeps recent searches as one joined string.
 */
package com.uc108.mobile.gamecenter.util;

import android.text.TextUtils;

import com.uc108.mobile.sharedpreferences.CtSharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of the hall, kept in the "hall_config" preferences file.
 */
public class HallConfigManager extends CtSharedPreferencesHelper {
    private static final String SEARCH_KEYWORD_HISTORY = "search_keyword_history";
    /** Keywords in the history are joined by this separator, newest first. */
    public static final String KEYWORD_SEPARATOR = ",";
    private static final int MAX_KEYWORD_HISTORY = 10;
    /**
     * The instance is built when the class loads, so the preferences helper exists before the
     * first getInstance call.
     */
    private static final HallConfigManager INSTANCE = new HallConfigManager();

    private HallConfigManager() {
        super("hall_config");
    }

    public static HallConfigManager getInstance() {
        return INSTANCE;
    }

    /** An unset flag reads true, so "is_first_start_app" is true until it is written false. */
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, true);
    }

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public long getLongValue(String key) {
        return getLongValue(key, 0L);
    }

    public String getSendFlowerTime(String userId) {
        // The ID is appended with no separator. For example, userId "7" reads the key
        // "send_flower_time7".
        return getStringValue("send_flower_time" + userId);
    }

    public String getSendFlowerUserid(String userId) {
        return getStringValue("send_flower_userid" + userId);
    }

    public long getLastUploadKeywordsTime() {
        return getLongValue("last_upload_keywords_time");
    }

    public void setKeyNewsletterIsAllRead(String beanId, boolean allRead) {
        setBooleanValue("key_newsletter_is_all_read" + beanId, allRead);
    }

    public boolean getKeyNewsletterIsAllRead(String beanId) {
        // This passes false itself instead of using the one-argument getter, which would default
        // to true.
        return getBooleanValue("key_newsletter_is_all_read" + beanId, false);
    }

    /** Puts the keyword first in the history, once, keeping the newest ten. */
    public void addSearchKeywordHistory(String keyword) {
        // Null, empty and whitespace-only keywords leave the stored history unchanged.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Commas inside a keyword become spaces, so splitting the stored string gives back the
        // same entries. For example, "a,b" is saved as "a b".
        keyword = keyword.trim().replace(KEYWORD_SEPARATOR, " ");
        List<String> history = new ArrayList<>();
        // The new keyword goes first. Older entries follow in their stored order, skipping any
        // copy of the new keyword and stopping at ten in total.
        history.add(keyword);
        String stored = getStringValue(SEARCH_KEYWORD_HISTORY);
        if (!TextUtils.isEmpty(stored)) {
            for (String old : Arrays.asList(stored.split(KEYWORD_SEPARATOR))) {
                // For example, stored "x,y" with keyword "y" becomes "y,x". If ten other distinct
                // entries are stored, the last of them is dropped.
                if (!TextUtils.isEmpty(old) && !old.equals(keyword) && history.size() < MAX_KEYWORD_HISTORY) {
                    history.add(old);
                }
            }
        }
        // The whole history is written back as one string, replacing the old value.
        setStringValue(SEARCH_KEYWORD_HISTORY, TextUtils.join(KEYWORD_SEPARATOR, history));
    }
}
