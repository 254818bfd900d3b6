package com.uc108.mobile.api.hallhome.bean;

/**
 * How the app is packaged: the plain hall, a game-aggregation app, or a channel's aggregation app
 * that logs in through the channel. type goes into the request headers.
 */
public enum AggregationType {
    NONE(0),
    GAME_AGGREGATION(1),
    CHANNEL_AGGREGATION(2);

    public final int type;

    AggregationType(int type) {
        this.type = type;
    }

    /**
     * The type with this number; NONE for an unknown one.
     */
    public static AggregationType valueOf(int type) {
        for (AggregationType aggregationType : values()) {
            if (aggregationType.type == type) {
                return aggregationType;
            }
        }
        return NONE;
    }
}
