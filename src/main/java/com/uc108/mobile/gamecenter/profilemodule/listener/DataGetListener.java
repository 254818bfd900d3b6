package com.uc108.mobile.gamecenter.profilemodule.listener;

import org.json.JSONObject;

/**
 * Result of a profile data request.
 */
public interface DataGetListener {
    void onDataGetSuccess(JSONObject response);

    void onDataGetError(int errorCode, String errorMsg);
}
