package com.uc108.mobile.api.gamelibrary.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One way a game can be played (classic areas, self-built rooms), with the names of the area the
 * hall shows for it.
 */
public class GameMode implements Serializable {
    public static final int MODE_CLASSIC = 1;// 经典模式
    public static final int MODE_OPEN_ROOM = 2;// 自建房模式

    public int mode;
    public String areaName;
    public String quickAreaName;

    public static GameMode fromJson(JSONObject json) {
        GameMode gameMode = new GameMode();
        gameMode.mode = json.optInt("Mode");
        gameMode.areaName = json.optString("AreaName", null);
        gameMode.quickAreaName = json.optString("QuickAreaName", null);
        return gameMode;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("Mode", mode).put("AreaName", areaName).put("QuickAreaName", quickAreaName);
    }
}
