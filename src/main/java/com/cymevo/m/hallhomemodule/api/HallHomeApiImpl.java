package com.cymevo.m.hallhomemodule.api;

import android.content.Context;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.hallhome.HallHomeApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hall-home module's API. Game-loading advertisements are kept as the server sent them, a JSON
 * array of {"ImageUrl", "StartTime", "EndTime"} (milliseconds), in the preferences file
 * "hall_home_advertisement" under "game_loading_advertisement".
 */
public class HallHomeApiImpl implements HallHomeApi {
    public static final String PREFS_NAME = "hall_home_advertisement";
    public static final String KEY_GAME_LOADING_ADVERTISEMENT = "game_loading_advertisement";

    @Override
    public String getGameloadingAdvertisement(long time) {
        String saved = CtGlobalDataCenter.applicationContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_GAME_LOADING_ADVERTISEMENT, "[]");
        try {
            JSONArray advertisements = new JSONArray(saved);
            for (int i = 0; i < advertisements.length(); i++) {
                JSONObject advertisement = advertisements.getJSONObject(i);
                if (advertisement.optLong("StartTime") <= time && time < advertisement.optLong("EndTime")) {
                    return advertisement.optString("ImageUrl", null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
