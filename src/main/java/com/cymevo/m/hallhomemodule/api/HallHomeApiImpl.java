package com.cymevo.m.hallhomemodule.api;

import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.uc108.mobile.api.hallhome.HallHomeApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hall-home module's API. Game-loading advertisements are kept as the server sent them, a JSON
 * array of {"ImageUrl", "StartTime", "EndTime"} (milliseconds), in the module's settings under
 * "game_loading_advertisement".
 */
public class HallHomeApiImpl implements HallHomeApi {
    public static final String KEY_GAME_LOADING_ADVERTISEMENT = "game_loading_advertisement";

    @Override
    public String getGameloadingAdvertisement(long time) {
        String saved = HomeConfigManager.getInstance().getStringValue(KEY_GAME_LOADING_ADVERTISEMENT, "[]");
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
