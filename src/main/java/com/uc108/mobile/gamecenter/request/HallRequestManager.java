/*
 * Sends the hall's HTTP requests through a shared RequestManager: a game-info lookup posted as
 * JSON and an update check sent as GET. Every request is built as a JsonRequest, given the header
 * map from RequestHeaderUtils, optionally tagged, and sent asynchronously, so results reach small
 * abstract listener classes later rather than as return values. checkUpgrade also reports the
 * check to BasicEventUtil before sending and again with a status code after the reply. The class
 * is a lazily created singleton, though its send helpers and header methods are static.
 */
package com.uc108.mobile.gamecenter.request;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cymevo.m.cthttp.RequestManager;
import com.cymevo.m.cthttp.listener.BaseListener;
import com.cymevo.m.cthttp.listener.JsonArrayListener;
import com.cymevo.m.cthttp.listener.JsonListener;
import com.cymevo.m.cthttp.request.JsonRequest;
import com.cymevo.m.cthttp.response.BaseResponse;
import com.uc108.gamecenter.commonutils.utils.ChannelUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.PackageUtilsInCommon;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.basicexperience.BasicEventUtil;
import com.uc108.mobile.basicexperience.CommonData;
import com.uc108.mobile.basicexperience.EventType;
import com.uc108.mobile.gamecenter.util.TcyUpdateUtil;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HallRequestManager {
    /**
     * Operating-system code sent as the os query parameter of the update check; RequestHeaderUtils
     * sends the same value as its system header.
     */
    private static final String SYSTEM = "1";

    /**
     * 精典模式
     */
    public static final String GAME_PLAY_TYPE_JINGDIAN = "1";
    /**
     * 一起玩模式
     */
    public static final String GAME_PLAY_TYPE_YIQIWAN = "2";


    /**
     * Holder idiom: the JVM initialises this nested class only when getInstance first touches it,
     * so the single instance is created lazily and once without explicit locking.
     */
    private static class HallRequestManagerHolder {
        public static HallRequestManager instace = new HallRequestManager();
    }

    private HallRequestManager() {
    }

    public static HallRequestManager getInstance() {
        return HallRequestManagerHolder.instace;
    }

    /**
     * Wraps the caller's listener in a JsonListener so the reply reaches it as a JSONObject; an
     * empty or null tag leaves the request untagged.
     */
    private static void sendPostJsonRequestWithHeaders(String requestURL, JSONObject params,
                                                       BaseListener.Listener<JSONObject> listener, String requestTag) {
        JsonRequest request = new JsonRequest<JSONObject>(requestURL, new JsonListener(listener));
        request.setRequestHeaders(getHeaderMap());
        request.setRequestData(params);
        request.setRequestMethod("POST");
        if (!TextUtils.isEmpty(requestTag)) {
            request.tag = requestTag;
        }
        RequestManager.getInstance().sendAsyncRequest(request);
    }

    /**
     * Same as the POST helper but with no body, so any parameters must already be in requestURL.
     */
    private static void sendGetJsonRequestWithHeaders(String requestURL, BaseListener.Listener<JSONObject> listener, String requestTag) {
        JsonRequest request = new JsonRequest<JSONObject>(requestURL, new JsonListener(listener));
        request.setRequestHeaders(getHeaderMap());
        request.setRequestMethod("GET");
        if (!TextUtils.isEmpty(requestTag)) {
            request.tag = requestTag;
        }
        RequestManager.getInstance().sendAsyncRequest(request);
    }

    /**
     * Uses JsonArrayListener so the reply is delivered as a JSONArray instead of an object.
     */
    private static void sendGetJsonArrayRequestWithHeaders(String requestURL, BaseListener.Listener<JSONArray> listener, String requestTag) {
        JsonRequest request = new JsonRequest<JSONArray>(requestURL, new JsonArrayListener(listener));
        request.setRequestHeaders(getHeaderMap());
        request.setRequestMethod("GET");
        if (!TextUtils.isEmpty(requestTag)) {
            request.tag = requestTag;
        }
        RequestManager.getInstance().sendAsyncRequest(request);
    }

    /**
     * Callback for getNewAppInfo: onResult carries the server's Successed flag and the parsed Data
     * object, onError a short text.
     */
    public static abstract class AppNewInfoListener {
        public abstract void onResult(boolean successed, AppBean bean);

        public abstract void onError(String error);
    }

    public void getNewAppInfo(String abbriviation, String packageName, int appTpye, final AppNewInfoListener listener,
                              String tag) {
        // appendEncodedPath adds the path as given, without escaping, onto the configured base
        // URL.
        String gameInfoURL = Uri.parse(RequestUtils.getBaseUrl()).buildUpon()
                .appendEncodedPath("api/AppV2/GetGameInfov2").build().toString();
        Map<String, Object> requestObj = new HashMap<>();
        requestObj.put("appType", appTpye);
        requestObj.put("gameAbbreviation", abbriviation);
        requestObj.put("gamePackageName", packageName);
        // The installed version is looked up through a temporary AppBean carrying only the
        // abbreviation, with appType fixed at 2 whatever appTpye is passed.
        AppBean appBean = new AppBean();
        appBean.gameAbbreviation = abbriviation;
        appBean.appType = 2;
        requestObj.put("gameVersion", GameUtils.getGameVersionName(appBean));
        JSONObject requestJson = null;
        // The map goes through Gson to a string and back into a JSONObject so the body is an
        // org.json object; if that conversion throws, requestJson stays null and the request is
        // still sent.
        try {
            String requestStr = new Gson().toJson(requestObj);
            requestJson = new JSONObject(requestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPostJsonRequestWithHeaders(gameInfoURL, requestJson, new BaseListener.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseObject, BaseResponse baseResponse) {
                if (responseObject == null) {
                    listener.onError("responseObject = null");
                    return;
                }
                LogUtil.e(responseObject.toString());
                // A reply without Successed yields false, and a missing Data object reaches
                // AppBean.getAppBean as null.
                listener.onResult(responseObject.optBoolean("Successed"),
                        AppBean.getAppBean(responseObject.optJSONObject("Data")));
            }

            @Override
            public void onError(int errorCode, Exception exception, BaseResponse baseResponse) {
                listener.onError("network error");
            }
        }, tag);
    }

    /**
     * Callback for checkUpgrade: onResult gets the reply parsed by TcyUpdateUtil, onError the
     * error code as text.
     */
    public static abstract class CheckUpgradeListener {
        public abstract void onResult(TcyUpdateUtil.CheckResponse response);

        public abstract void onError(String error);
    }

    public void checkUpgrade(final CheckUpgradeListener listener) {
        String gameAggregationCode = ApiManager.getGameAggregationApi().getGameAggregationCode();
        // Every check input goes in the query string (aggregation code, game version, os,
        // channel), so the GET needs no body.
        String checkUpdateUrl = Uri.parse(RequestUtils.getUpdateUrl()).buildUpon()
                .appendEncodedPath("api/version/Checkupdate")
                .appendQueryParameter("gamecode", gameAggregationCode)
                .appendQueryParameter("version", PackageUtilsInCommon.getGameVersionName())
                .appendQueryParameter("os", SYSTEM)
                .appendQueryParameter("channelId", ChannelUtils.getTcyChannel())
                .build().toString();
        LogUtil.e(checkUpdateUrl);
        // Records that a check is starting, tagged with the URL, before the request is sent.
        CommonData commonData = new CommonData();
        commonData.requestUrl = checkUpdateUrl;
        BasicEventUtil.onPoint(EventType.CHECK_TCY_UPDAT, commonData);
        JsonRequest request = new JsonRequest<JSONObject>(checkUpdateUrl, new JsonListener(new BaseListener.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseObject, BaseResponse baseResponse) {
                if (responseObject == null) {
                    listener.onError("responseObject = null");
                    BasicEventUtil.onPoint(EventType.CHECK_TCY_UPDAT, baseResponse.getHttpStatusCode(), "responseObject = null");
                    return;
                }
                LogUtil.e(responseObject.toString());
                listener.onResult(TcyUpdateUtil.parseCheckResponse(responseObject));
                BasicEventUtil.onPoint(EventType.CHECK_TCY_UPDAT, 200, "");
            }

            @Override
            public void onError(int errorCode, Exception exception, BaseResponse baseResponse) {
                // The listener sees only the numeric code; the event log gets the HTTP status, or
                // 1000 when there is no response, and the exception text, or the default message
                // when there is no exception.
                listener.onError("" + errorCode);
                int statusCode = 1000;
                String errorMsg = "网络连接错误，但没有返回错误原因";
                if (baseResponse != null) {
                    statusCode = baseResponse.getHttpStatusCode();
                }
                if (exception != null) {
                    errorMsg = exception.toString();
                }
                BasicEventUtil.onPoint(EventType.CHECK_TCY_UPDAT, statusCode, errorMsg);
            }
        }));
        // Besides the common headers, the request carries an extra header whose key and value come
        // from BasicEventUtil for this event type.
        request.setRequestHeaders(getHeaderMap());
        request.addRequestHeader(BasicEventUtil.getHeaderKey(),
                BasicEventUtil.getHeaderValue(EventType.CHECK_TCY_UPDAT).toString());
        RequestManager.getInstance().sendAsyncRequest(request);
    }

    /**
     * Defaults fresh to true and delegates to RequestHeaderUtils, so both classes produce the same
     * headers.
     */
    public static Map<String, String> getHeaderMap() {
        return getHeaderMap(true);
    }

    public static Map<String, String> getHeaderMap(boolean fresh) {
        return RequestHeaderUtils.getHeaderMap(fresh);
    }
}
