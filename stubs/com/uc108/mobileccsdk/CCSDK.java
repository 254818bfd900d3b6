// Stand-in for the CC (client configuration) SDK: records the package and game info it is given.
package com.uc108.mobileccsdk;

import android.content.Context;

import org.json.JSONObject;

public class CCSDK {
    public static final String PACKAGE_TYPE = "pkgType";
    public static final String PACKAGE_CODE = "pkgCode";
    public static final String PACKAGE_CHANNELID = "pkgChannelId";
    public static final String PACKAGE_ID = "pkgId";
    public static final String PACKAGE_VERSION = "pkgVersion";
    public static final int PACKAGE_TYPE_TCYAPP = 1;
    public static final int PACKAGE_TYPE_TCYAPP_ZIP = 2;
    public static final String GAMEINFO_GAMEID = "gameId";
    public static final String GAMEINFO_GAMECODE = "gameCode";
    public static final String GAMEINFO_GAMEVERSION = "gameVersion";
    public static final String GAMEINFO_recommendGameId = "recommendGameId";
    public static final String GAMEINFO_recommendGameCode = "recommendGameCode";

    private static final CCSDK INSTANCE = new CCSDK();
    private JSONObject packageInfo;
    private String startedCode;
    private JSONObject gameInfo;

    public static CCSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject packageObject) {
        packageInfo = packageObject;
    }

    public void start(String code, JSONObject info) {
        startedCode = code;
        gameInfo = info;
    }
}
