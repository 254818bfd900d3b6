/*
 * Stores a game's server data as public fields and maps it to a database row. getContentValues
 * writes each field under a snake_case column, the boolean as 1 or 0, and the GameMode list as a
 * JSON array string. parseContentValues reads the same columns back and rebuilds the list. AppBean
 * extends this with JSON parsing and mode lookups.
 */
package com.uc108.mobile.api.gamelibrary.bean;

import android.content.ContentValues;

import com.uc108.mobile.databasemanager.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A game's data as the server describes it; round-trips through ContentValues (the modes as a
 * JSON array under "game_modes").
 */
public class AppBeanData extends BaseBean implements Serializable {
    public String appId;
    public String gameName;
    public String gameAbbreviation;
    public String gamePackageName;
    public String gameVersion;
    public int gameVersionCode;
    public int appType;
    public String gameSize;// 如 "35M"
    public String downloadUrl;
    public String iconUrl;
    public boolean isOff;// 已下架
    /**
     * Starts empty rather than null, so getContentValues can loop over it without a check.
     */
    public List<GameMode> gameModes = new ArrayList<>();

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("game_name", gameName);
        values.put("abbreviation", gameAbbreviation);
        values.put("package_name", gamePackageName);
        values.put("version", gameVersion);
        values.put("version_code", gameVersionCode);
        values.put("app_type", appType);
        values.put("game_size", gameSize);
        values.put("download_url", downloadUrl);
        values.put("icon_url", iconUrl);
        values.put("is_off", isOff ? 1 : 0);
        JSONArray modes = new JSONArray();
        // If toJson throws partway, the modes already added stay, the rest are dropped, and the
        // row is still written.
        try {
            for (GameMode gameMode : gameModes) {
                modes.put(gameMode.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put("game_modes", modes.toString());
        return values;
    }

    @Override
    public void parseContentValues(ContentValues values) {
        appId = values.getAsString("app_id");
        gameName = values.getAsString("game_name");
        gameAbbreviation = values.getAsString("abbreviation");
        gamePackageName = values.getAsString("package_name");
        gameVersion = values.getAsString("version");
        // getAsInteger returns null for a missing column, and unboxing it throws; version_code,
        // app_type and is_off must be present in the row.
        gameVersionCode = values.getAsInteger("version_code");
        appType = values.getAsInteger("app_type");
        gameSize = values.getAsString("game_size");
        downloadUrl = values.getAsString("download_url");
        iconUrl = values.getAsString("icon_url");
        // Reads back the 1 or 0 written above: 1 gives true, 0 or any other number gives false.
        isOff = values.getAsInteger("is_off") == 1;
        // The list is replaced rather than cleared, so a list shared with an AppBean built from
        // this object is left untouched.
        gameModes = new ArrayList<>();
        try {
            JSONArray modes = new JSONArray(values.getAsString("game_modes"));
            for (int i = 0; i < modes.length(); i++) {
                gameModes.add(GameMode.fromJson(modes.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
