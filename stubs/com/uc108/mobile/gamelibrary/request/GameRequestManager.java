// Stand-in for the maker's game-list request: GETs <base url>api/AppV2/GetListAllGame from the hall's backend
// ({"Successed":true,"Data":[app bean, ...]}) through cthttp and puts the list into GameCacheManager.
package com.uc108.mobile.gamelibrary.request;

import android.net.Uri;

import com.cymevo.m.cthttp.RequestManager;
import com.cymevo.m.cthttp.listener.BaseListener;
import com.cymevo.m.cthttp.listener.JsonListener;
import com.cymevo.m.cthttp.request.JsonRequest;
import com.cymevo.m.cthttp.response.BaseResponse;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRequestManager {
    private static final GameRequestManager INSTANCE = new GameRequestManager();

    public static GameRequestManager getInstance() {
        return INSTANCE;
    }

    /** Both flags steer the maker's refresh policy and notices; the list is always fetched here. */
    public void getListAllGame(boolean isRefresh, boolean needNotify) {
        String url = Uri.parse(RequestUtils.getBaseUrl()).buildUpon()
                .appendEncodedPath("api/AppV2/GetListAllGame").build().toString();
        RequestManager.getInstance().sendAsyncRequest(new JsonRequest<JSONObject>(url,
                new JsonListener(new BaseListener.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, BaseResponse baseResponse) {
                        JSONArray games = response == null ? null : response.optJSONArray("Data");
                        if (response != null && response.optBoolean("Successed") && games != null) {
                            GameCacheManager.getInstance().setAllGames(games);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception exception, BaseResponse baseResponse) {
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                    }
                })));
    }
}
