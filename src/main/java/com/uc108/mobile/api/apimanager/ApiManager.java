/*
 * Keeps one lazily created implementation of each module API in a private static field.
 * Synchronized getters hand them out, so concurrent first calls still create only one instance.
 * The two hall-home APIs come from this module and the rest from the gamecenter modules. Callers
 * such as GameAggregationApiImpl reach other modules only through these getters.
 */
package com.uc108.mobile.api.apimanager;

import com.cymevo.m.hallhomemodule.api.GameAggregationApiImpl;
import com.cymevo.m.hallhomemodule.api.HallHomeApiImpl;
import com.uc108.mobile.api.account.AccountApi;
import com.uc108.mobile.api.friend.FriendApi;
import com.uc108.mobile.api.gamelibrary.GameApi;
import com.uc108.mobile.api.hall.HallApi;
import com.uc108.mobile.api.hallhome.GameAggregationApi;
import com.uc108.mobile.api.hallhome.HallHomeApi;
import com.uc108.mobile.api.profile.ProfileApi;
import com.uc108.mobile.gamecenter.accountmodule.api.AccountApiImpl;
import com.uc108.mobile.gamecenter.api.GameApiImpl;
import com.uc108.mobile.gamecenter.api.HallApiImpl;
import com.uc108.mobile.gamecenter.friendmodule.api.FriendApiImpl;
import com.uc108.mobile.gamecenter.profilemodule.api.ProfileApiImpl;

/**
 * Where each module reaches the others: one instance of each module's API, made on first use.
 */
public class ApiManager {
    /**
     * When the process first touched the API layer; start-up timings are measured from here.
     */
    public static long startTime = System.currentTimeMillis();

    /**
     * Each field stays null until its getter first runs; only the getters assign them, so an
     * instance, once made, is kept for as long as the class is loaded.
     */
    private static HallApi hallApi;
    private static ProfileApi profileApi;
    private static FriendApi friendApi;
    private static AccountApi accountApi;
    private static GameApi gameApi;
    private static GameAggregationApi gameAggregationApi;
    private static HallHomeApi hallHomeApi;

    /**
     * Every getter is static synchronized, so all of them lock the same class monitor; one slow
     * constructor delays the first call of every other getter.
     */
    public static synchronized HallApi getHallApi() {
        if (hallApi == null) {
            hallApi = new HallApiImpl();
        }
        return hallApi;
    }

    public static synchronized ProfileApi getProfileApi() {
        if (profileApi == null) {
            profileApi = new ProfileApiImpl();
        }
        return profileApi;
    }

    public static synchronized FriendApi getFriendApi() {
        if (friendApi == null) {
            friendApi = new FriendApiImpl();
        }
        return friendApi;
    }

    public static synchronized AccountApi getAccountApi() {
        if (accountApi == null) {
            accountApi = new AccountApiImpl();
        }
        return accountApi;
    }

    public static synchronized GameApi getGameApi() {
        if (gameApi == null) {
            gameApi = new GameApiImpl();
        }
        return gameApi;
    }

    /**
     * GameAggregationApiImpl keeps no fields of its own, so sharing one instance is harmless; it
     * re-reads the manifest on each query anyway.
     */
    public static synchronized GameAggregationApi getGameAggregationApi() {
        if (gameAggregationApi == null) {
            gameAggregationApi = new GameAggregationApiImpl();
        }
        return gameAggregationApi;
    }

    public static synchronized HallHomeApi getHallHomeApi() {
        if (hallHomeApi == null) {
            hallHomeApi = new HallHomeApiImpl();
        }
        return hallHomeApi;
    }
}
