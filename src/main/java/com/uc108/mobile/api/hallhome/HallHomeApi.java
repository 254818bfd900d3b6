package com.uc108.mobile.api.hallhome;

/**
 * What the hall-home module offers; reached through ApiManager.getHallHomeApi().
 */
public interface HallHomeApi {
    /**
     * The picture url of the game-loading advertisement shown at the given time; null when none.
     */
    String getGameloadingAdvertisement(long time);
}
