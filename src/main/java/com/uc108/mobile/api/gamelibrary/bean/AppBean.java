package com.uc108.mobile.api.gamelibrary.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game as the hall handles it: the server's game info plus what can be asked of it.
 */
public class AppBean extends AppBeanData {

    public AppBean() {
    }

    /**
     * Copies every field of data; the mode list is shared.
     */
    public AppBean(AppBeanData data) {
        appId = data.appId;
        gameName = data.gameName;
        gameAbbreviation = data.gameAbbreviation;
        gamePackageName = data.gamePackageName;
        gameVersion = data.gameVersion;
        gameVersionCode = data.gameVersionCode;
        appType = data.appType;
        gameSize = data.gameSize;
        downloadUrl = data.downloadUrl;
        iconUrl = data.iconUrl;
        isOff = data.isOff;
        gameModes = data.gameModes;
    }

    /**
     * Parses the server's game info (the "Data" object of GetGameInfov2); null for null.
     */
    public static AppBean getAppBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        AppBean appBean = new AppBean();
        appBean.appId = json.optString("AppId", null);
        appBean.gameName = json.optString("AppName", null);
        appBean.gameAbbreviation = json.optString("GameAbbreviation", null);
        appBean.gamePackageName = json.optString("GamePackageName", null);
        appBean.gameVersion = json.optString("GameVersion", null);
        appBean.gameVersionCode = json.optInt("GameVersionCode");
        appBean.appType = json.optInt("AppType");
        appBean.gameSize = json.optString("GameSize", null);
        appBean.downloadUrl = json.optString("DownloadUrl", null);
        appBean.iconUrl = json.optString("IconUrl", null);
        appBean.isOff = json.optBoolean("IsOff");
        JSONArray modes = json.optJSONArray("GameModes");
        for (int i = 0; modes != null && i < modes.length(); i++) {
            JSONObject mode = modes.optJSONObject(i);
            if (mode != null) {
                appBean.gameModes.add(GameMode.fromJson(mode));
            }
        }
        return appBean;
    }

    /**
     * The game of a room: the game info its UpApp carries; null when there is none or it does not
     * parse.
     */
    public static AppBean getAppBean(AllRoomInfo allRoomInfo) {
        if (allRoomInfo == null || allRoomInfo.getUpApp() == null
                || TextUtils.isEmpty(allRoomInfo.getUpApp().getInfo())) {
            return null;
        }
        try {
            return getAppBean(new JSONObject(allRoomInfo.getUpApp().getInfo()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean supportGameMode(int mode) {
        return getGameMode(mode) != null;
    }

    /**
     * The area name of the given mode (its quick-start name when isQuick); null when the game has
     * no such mode.
     */
    public String getGameAreaName(int mode, boolean isQuick) {
        GameMode gameMode = getGameMode(mode);
        if (gameMode == null) {
            return null;
        }
        return isQuick ? gameMode.quickAreaName : gameMode.areaName;
    }

    private GameMode getGameMode(int mode) {
        if (gameModes != null) {
            for (GameMode gameMode : gameModes) {
                if (gameMode.mode == mode) {
                    return gameMode;
                }
            }
        }
        return null;
    }
}
