package com.uc108.mobile.api.gamelibrary;

/**
 * What the game library offers; reached through ApiManager.getGameApi().
 */
public interface GameApi {
    /**
     * The abbreviation of the game the runtime is running; "" when none runs.
     */
    String getGameAbbr();

    /**
     * Loads the native library that plugin games share.
     */
    void initCommSo();
}
