package com.uc108.mobile.gamecenter.profilemodule.presenter;

import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.mobile.gamecenter.profilemodule.listener.DataGetListener;
import com.uc108.mobile.gamecenter.profilemodule.request.ProfileRequestManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.MyUserinfoDataManager;

import org.json.JSONObject;

/**
 * Fetches the user's basic info and keeps it in MyUserinfoDataManager.
 */
public class UserBasicInfosPresenter {
    private static final String TAG = "UserBasicInfosPresenter";

    /** Keeps the reply's Data object, or the whole reply when it has none. */
    public void getUserBasicInfo() {
        ProfileRequestManager.getUserBasicInfos(new DataGetListener() {
            @Override
            public void onDataGetSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("Data");
                MyUserinfoDataManager.getInstance().setUserBasicInfo(data != null ? data : response);
            }

            @Override
            public void onDataGetError(int errorCode, String errorMsg) {
                LogUtil.e("getUserBasicInfo error " + errorCode + " " + errorMsg);
            }
        }, TAG);
    }
}
