/*
 * Sends the profile module's HTTP calls: the profile menus, the user's basic info, a GPS area
 * lookup and completing a sub-task. Each public method builds its URL from a base address given by
 * RequestUtils plus a fixed path. It then hands an anonymous callback to one of two private
 * helpers, which wrap it in a JsonRequest carrying the hall API's headers and queue it
 * asynchronously on the shared RequestManager. Parsed results are stored in singletons
 * (ProfileMenuManager, UserWealthManager, ProfileConfigUtils) before the caller's listener is
 * told, so listeners get a signal, not the data itself.
 */
package com.uc108.mobile.gamecenter.profilemodule.request;

import android.net.Uri;
import android.text.TextUtils;

import com.cymevo.m.cthttp.RequestManager;
import com.cymevo.m.cthttp.listener.BaseListener;
import com.cymevo.m.cthttp.listener.JsonListener;
import com.cymevo.m.cthttp.request.JsonRequest;
import com.cymevo.m.cthttp.response.BaseResponse;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.profile.ProfileApi;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.gamecenter.profilemodule.listener.DataGetListener;
import com.uc108.mobile.gamecenter.profilemodule.utils.FoundModuleUtils;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtils;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileMenuManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.UserWealthManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every member is static, and each call is independent of the others.
 */
public class ProfileRequestManager {


    /**
     * Posts a body of the form {"MenuTypeList":[ops, me, wealth]} and sorts the returned groups
     * into three lists by their MenuType. The listener gets onError on a transport failure, a null
     * response or a missing or empty Data array; otherwise it gets onGetMenus, and only after both
     * managers have been updated.
     */
    public static void getProfileMenu(final ProfileApi.ProfileMenuListener listener) {
        Uri.Builder builder = Uri.parse(RequestUtils.getBaseUrl()).buildUpon();

        // appendEncodedPath adds the path as given, so its slashes become separate segments
        // instead of being escaped.
        builder.appendEncodedPath("api/FindModular/GetClientMenuV2");
        Uri uri = builder.build();

        String urlPath = uri.toString();

        JSONObject jsonBody = new JSONObject();
        JSONArray posJson = new JSONArray();
        posJson.put(FoundModule.TYPE_OPS_INT);
        posJson.put(FoundModule.TYPE_ME_INT);
        posJson.put(FoundModule.TYPE_WEALTH_INT);
        // A JSONException here is only printed, and the request is still sent with whatever body
        // was built.
        try {
            jsonBody.put("MenuTypeList", posJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty tag makes the helper leave the request's tag unset.
        ProfileRequestManager.sendPostJsonRequestWithHeaders(urlPath, jsonBody, new BaseListener.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, BaseResponse rawResponse) {
                if (response == null) {
                    //请求失败
                    listener.onError();
                    return;
                }
                JSONArray dataJSON = response.optJSONArray("Data");
                // On this failure path onGetMenus is never called, so the managers are not updated
                // by this call.
                if (dataJSON == null || dataJSON.length() < 1) {
                    listener.onError();
                } else {
                    // Each list starts empty, so a menu type absent from the response is passed on
                    // as an empty list.
                    List<FoundModule> games = new ArrayList<>();
                    List<FoundModule> web = new ArrayList<>();
                    List<FoundModule> wealth = new ArrayList<>();

                    for (int i = 0; i < dataJSON.length(); i++) {
                        JSONObject menuJSON = dataJSON.optJSONObject(i);
                        if (menuJSON != null) {
                            int menuType = menuJSON.optInt("MenuType");
                            JSONArray arrar = menuJSON.optJSONArray("FindModularList");
                            if (arrar != null) {
                                // Each branch reassigns its list instead of appending, so if one
                                // MenuType appears twice the later group wins. Entries that are
                                // not objects, or that lack FindModularList, are skipped.
                                if (menuType == FoundModule.TYPE_ME_INT) {
                                    web = FoundModuleUtils.parseFoundModules(arrar, FoundModule.TYPE_STS);
                                } else if (menuType == FoundModule.TYPE_OPS_INT) {
                                    games = FoundModuleUtils.parseFoundModules(arrar, FoundModule.TYPE_OPS);
                                } else if (menuType == FoundModule.TYPE_WEALTH_INT) {
                                    //商品模块,财富兑换
                                    wealth = FoundModuleUtils.parseFoundModules(arrar, FoundModule.TYPE_GOODS);
                                } else {
                                    // Groups of any other type are logged and dropped; they don't
                                    // cause onError.
                                    LogUtil.e("thm getProfileMenu unkown position type");
                                }
                            }
                        }
                    }
                    // The wealth list goes to both managers, and this happens before the listener
                    // call, so code reacting to onGetMenus already sees the new menus.
                    ProfileMenuManager.getInstance().onGetMenus(games, web, wealth);
                    UserWealthManager.getInstance().setWealthItems(wealth);
                    listener.onGetMenus();
                }
            }

            @Override
            public void onError(int statusCode, Exception e, BaseResponse rawResponse) {
                listener.onError();
            }
        }, "");
    }

    /**
     * GETs the basic info and passes the whole JSON response to the listener unparsed. A null
     * response is reported as code -1 with a fixed message. A transport error forwards its status
     * code with an empty message.
     */
    public static void getUserBasicInfos(final DataGetListener dataGetListener, String tag){
        Uri.Builder builder = Uri.parse(RequestUtils.getUserUrl()).buildUpon();
        String url = builder.appendEncodedPath("api/User/GetBasicInfo").build().toString();
        sendGetJsonRequestWithHeaders(url, new BaseListener.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, BaseResponse rawResponse) {
                if(response == null){
                    dataGetListener.onDataGetError(-1,"数据返回错误");
                    return;
                }
                dataGetListener.onDataGetSuccess(response);
            }

            @Override
            public void onError(int statusCode, Exception e, BaseResponse rawResponse) {
                dataGetListener.onDataGetError(statusCode,"");
            }
        }, tag);
    }

    /**
     * Shared GET path: wraps the listener in a JsonListener and reads the hall API's headers
     * afresh on each call. The tag is set only when it is non-empty, so null and "" leave the
     * default. Callbacks arrive later, after this method has returned.
     */
    private static void sendGetJsonRequestWithHeaders(String urlPath,BaseListener.Listener<JSONObject> listener,String tag){
        JsonRequest<JSONObject> request = new JsonRequest<>(urlPath, new JsonListener(listener));
        request.setRequestHeaders(ApiManager.getHallApi().getRequestHeader());
        request.setRequestMethod("GET");
        if(!TextUtils.isEmpty(tag)) {
            request.tag = tag;
        }
        RequestManager.getInstance().sendAsyncRequest(request);
    }


    /**
     * Same as the GET helper except that the JSON object is attached as the request data and the
     * method is POST.
     */
    private static void sendPostJsonRequestWithHeaders(String urlPath, JSONObject data, BaseListener.Listener<JSONObject> listener
            , String tag) {
        JsonRequest<JSONObject> request = new JsonRequest<>(urlPath, new JsonListener(listener));
        request.setRequestHeaders(ApiManager.getHallApi().getRequestHeader());
        request.setRequestData(data);
        request.setRequestMethod("POST");
        if (!TextUtils.isEmpty(tag)) {
            request.tag = tag;
        }
        RequestManager.getInstance().sendAsyncRequest(request);
    }



    /**
     * Asks the config server for the area matching the device's network location. A false or
     * missing Status counts as failure, because optBoolean defaults to false. Province, City and
     * District are each stored only when non-empty, so an empty field keeps the last stored value.
     * For example, a reply with Province and City filled but District empty updates two values and
     * keeps the old district.
     */
    public static void getNetLocation(final NetLocationListener listener,String tag) {
        Uri.Builder builder = Uri.parse(RequestUtils.getConfigUrl()).buildUpon();
        String url = builder.appendEncodedPath("api/Area/GpsArea").build().toString();

        sendGetJsonRequestWithHeaders(url, new BaseListener.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, BaseResponse rawResponse) {
                LogUtil.i("zht111","NetLocation response:" + response);
                if (response == null) {
                    listener.onError();
                    return;
                }
                if (!response.optBoolean("Status")) {
                    listener.onError();
                    return;
                }

                // When Data is missing, onError is sent and the block below is skipped, so
                // onResult never follows it.
                JSONObject dataJson = response.optJSONObject("Data");
                if (dataJson == null) {
                    listener.onError();
                }

                if (dataJson != null) {
                    String province = dataJson.optString("Province");
                    String city = dataJson.optString("City");
                    String district = dataJson.optString("District");

                    if (!TextUtils.isEmpty(province)) {
                        ProfileConfigUtils.getInstance().setLastNetProvince(province);
                    }

                    if (!TextUtils.isEmpty(city)) {
                        ProfileConfigUtils.getInstance().setLastNetCity(city);
                    }

                    if (!TextUtils.isEmpty(district)) {
                        ProfileConfigUtils.getInstance().setLastNetDistrict(district);
                    }
                    listener.onResult();
                }

            }

            @Override
            public void onError(int statusCode, Exception e, BaseResponse rawResponse) {
                listener.onError();
            }
        }, tag);

    }



    /**
     * Query values are appended as strings. For example, taskId 12 and subTaskType 3 give
     * ...CompleteSubTask?taskId=12&subTaskType=3. Any non-null response reaches onResult, even
     * when Successed is false, so the caller must judge the outcome.
     */
    public static void completeTask(final CompleteTasListener listener, int taskId, int subTaskType) {
        Uri.Builder builder = Uri.parse(RequestUtils.getChoujiangUrl()).buildUpon();
        Uri uri = builder.appendEncodedPath("api/Task/CompleteSubTask")
                .appendQueryParameter("taskId", "" + taskId)
                .appendQueryParameter("subTaskType", "" + subTaskType).build();

        final String path = uri.toString();
        sendGetJsonRequestWithHeaders(path, new BaseListener.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, BaseResponse rawResponse) {
                        if (response == null) {
                            listener.onError();
                            return;
                        }
                        LogUtil.d("CompleteTaskListener onResponse = " + response.toString());
                        // Missing fields fall back to 0, false and "" through the opt getters.
                        int status = response.optInt("Status");
                        boolean successed = response.optBoolean("Successed");
                        String message = response.optString("Message");

                        listener.onResult(status, successed, message);

                    }

                    @Override
                    public void onError(int statusCode, Exception e, BaseResponse rawResponse) {
                        listener.onError();
                    }
                }, "");
    }

    /**
     * onResult carries no values; the area it reports has already been saved in
     * ProfileConfigUtils.
     */
    public interface NetLocationListener {
        /**
         * 请求成功异步回调
         */
        public void onResult();

        public void onError();
    }


    /**
     * Receives the task reply's Status, Successed and Message fields exactly as parsed, without
     * interpreting them.
     */
    public interface CompleteTasListener {
        /**
         * 请求成功异步回调
         */
        void onResult(int status, boolean successed, String message);

        void onError();
    }
}
