package com.uc108.mobile.api.hallhome;

import android.app.Activity;

import com.uc108.mobile.api.hallhome.bean.AggregationType;

/**
 * How the app is packaged (the manifest's setting); reached through ApiManager.getGameAggregationApi().
 */
public interface GameAggregationApi {
    AggregationType getAggregationType();

    /**
     * The app code sent to the servers.
     */
    String getGameAggregationCode();

    boolean isOpenGameAggregation();

    /**
     * False only for a channel's aggregation app, which logs in through the channel.
     */
    boolean isTcyChannel();

    void showGameAggregationLoginActivity(Activity activity);
}
