/*
 * Answers the hall's aggregation questions from the manifest meta-data, read on every call through
 * getMetaData. The numeric type backs isOpenGameAggregation and isTcyChannel, and the code string
 * falls back to the hall API's game code. Nothing is cached, so each query repeats a
 * PackageManager lookup.
 */
package com.cymevo.m.hallhomemodule.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.hallhome.GameAggregationApi;
import com.uc108.mobile.api.hallhome.bean.AggregationType;

/**
 * Reads the packaging from the manifest's application meta-data: GAME_AGGREGATION_TYPE (the
 * number of an AggregationType, 0 when absent) and GAME_AGGREGATION_CODE (the app code, the
 * hall's own game code when absent).
 */
public class GameAggregationApiImpl implements GameAggregationApi {
    static final String META_TYPE = "GAME_AGGREGATION_TYPE";
    static final String META_CODE = "GAME_AGGREGATION_CODE";

    @Override
    public AggregationType getAggregationType() {
        Object type = getMetaData(META_TYPE);
        try {
            // A meta-data value can come back as an Integer or a String object, so it is turned to
            // text and trimmed before parsing: " 3 " gives 3, a missing entry gives 0, and "abc"
            // throws and ends as NONE.
            return AggregationType.valueOf(type == null ? 0 : Integer.parseInt(type.toString().trim()));
        } catch (NumberFormatException e) {
            return AggregationType.NONE;
        }
    }

    @Override
    public String getGameAggregationCode() {
        Object code = getMetaData(META_CODE);
        return code == null ? ApiManager.getHallApi().getGameCode() : code.toString();
    }

    @Override
    public boolean isOpenGameAggregation() {
        return getAggregationType() != AggregationType.NONE;
    }

    @Override
    public boolean isTcyChannel() {
        // True for every type except CHANNEL_AGGREGATION, so an unparsable type, which yields
        // NONE, counts as a Tcy channel.
        return getAggregationType() != AggregationType.CHANNEL_AGGREGATION;
    }

    @Override
    public void showGameAggregationLoginActivity(Activity activity) {
        ApiManager.getAccountApi().openLoginActivity(activity, false, false, -1);
    }

    private Object getMetaData(String name) {
        Context context = CtGlobalDataCenter.applicationContext;
        // Before the global context is set this returns null, so the type parses as 0 and the code
        // comes from the hall API.
        if (context == null) {
            return null;
        }
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
