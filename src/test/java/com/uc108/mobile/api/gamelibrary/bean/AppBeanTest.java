/*
 * Checks how AppBean reads a game's server JSON. It covers the fields that are present, a field
 * that is absent, and the play modes behind supportGameMode and getGameAreaName. It also follows
 * the same game from a room's upApp through content values and AppBeanData into a new AppBean, and
 * checks that both factories return null when there is nothing to read.
 */
package com.uc108.mobile.api.gamelibrary.bean;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The plain Application is used instead of the app's own application class, so the bean code runs
 * without that class's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppBeanTest {
    /**
     * The JSON has no icon key and lists only one play mode, Mode 1 with a normal and a quick area
     * name; the open-room mode is deliberately absent.
     */
    private static final String GAME_INFO = "{\"AppId\":\"1001\",\"AppName\":\"Guandan\",\"GameAbbreviation\":\"hagd\","
            + "\"GamePackageName\":\"com.example.hagd\",\"GameVersion\":\"2.1.0\",\"GameVersionCode\":210,"
            + "\"AppType\":2,\"GameSize\":\"35M\",\"DownloadUrl\":\"http://127.0.0.1:8108/games/hagd.zip\","
            + "\"IsOff\":true,\"GameModes\":[{\"Mode\":1,\"AreaName\":\"Classic\",\"QuickAreaName\":\"Quick start\"}]}";

    @Test
    public void parsesTheServersGameInfo() throws Exception {
        AppBean appBean = AppBean.getAppBean(new JSONObject(GAME_INFO));

        assertEquals("1001", appBean.appId);
        assertEquals("hagd", appBean.gameAbbreviation);
        assertEquals("com.example.hagd", appBean.gamePackageName);
        assertEquals("2.1.0", appBean.gameVersion);
        assertEquals(210, appBean.gameVersionCode);
        assertEquals(2, appBean.appType);
        assertEquals("35M", appBean.gameSize);
        assertEquals("http://127.0.0.1:8108/games/hagd.zip", appBean.downloadUrl);
        // A key missing from the JSON leaves its field null rather than an empty string.
        assertNull(appBean.iconUrl);
        assertTrue(appBean.isOff);
        assertTrue(appBean.supportGameMode(GameMode.MODE_CLASSIC));
        assertFalse(appBean.supportGameMode(GameMode.MODE_OPEN_ROOM));
        // The boolean chooses the area name: true gives QuickAreaName and false gives AreaName. A
        // mode the game lacks gives null.
        assertEquals("Quick start", appBean.getGameAreaName(GameMode.MODE_CLASSIC, true));
        assertEquals("Classic", appBean.getGameAreaName(GameMode.MODE_CLASSIC, false));
        assertNull(appBean.getGameAreaName(GameMode.MODE_OPEN_ROOM, false));
        // The cast picks the JSONObject overload, which gives null for a null object.
        assertNull(AppBean.getAppBean((JSONObject) null));
    }

    @Test
    public void aRoomsGameSurvivesTheDatabaseAndCopies() {
        AllRoomInfo room = new AllRoomInfo();
        // A room with no upApp yields no bean, so upApp and its info string must both be set
        // first.
        assertNull(AppBean.getAppBean(room));
        room.upApp = new AllRoomInfo.UpApp();
        room.upApp.info = GAME_INFO;

        AppBeanData stored = new AppBeanData();
        // The bean is written to content values, read back into AppBeanData and copied into a new
        // AppBean. The checks confirm that the version code, the off flag and the mode names all
        // survive that round trip.
        stored.parseContentValues(AppBean.getAppBean(room).getContentValues());
        AppBean copy = new AppBean(stored);

        assertEquals("hagd", copy.gameAbbreviation);
        assertEquals(210, copy.gameVersionCode);
        assertTrue(copy.isOff);
        assertEquals("Quick start", copy.getGameAreaName(GameMode.MODE_CLASSIC, true));
    }
}
