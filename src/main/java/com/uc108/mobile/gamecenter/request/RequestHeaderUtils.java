/*
 * Builds the HTTP header map attached to hall requests: app and engine versions, channel, network
 * type, user identity, device identifiers, cookies and, when known, location. getHeaderMap
 * assembles a new map on each call, while the device-identifier JSON from getHardInfo is computed
 * once and kept in a static field. A timestamp and an MD5 check code derived from it are
 * regenerated per call.
 */
package com.uc108.mobile.gamecenter.request;

import android.text.TextUtils;

import com.ct108.sdk.profile.ProfileManager;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.ChannelUtils;
import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.gamecenter.commonutils.utils.PackageUtilsInCommon;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.gamecenter.commonutils.utils.Utils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.profile.bean.UserDistrict;
import com.uc108.mobile.tcy.userlibrary.UserUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestHeaderUtils {
    public static final String SYSTEM = "1";
    /**
     * Cached JSON text of getHardInfo; the empty string means not yet computed.
     */
    private static String hardInfo = "";

    public static Map<String, String> getHeaderMap() {
        return getHeaderMap(true);
    }

    /**
     * fresh is passed only to the location lookup; every other value is read anew on each call.
     */
    public static Map<String, String> getHeaderMap(boolean fresh) {
        Map<String, String> headerMap = new HashMap<String, String>();
        String idStr = "" + ApiManager.getHallApi().getUserId();
        String blackAppTime = ApiManager.getHallApi().getBlackAppFirstTime();

        headerMap.put("AppBlackStartTime", blackAppTime);
        headerMap.put("system", SYSTEM);
        // A missing access token is sent as an empty header rather than left out.
        if (ProfileManager.getInstance().getUserIdentity().getAccessToken() != null) {
            headerMap.put("AccessToken", ProfileManager.getInstance().getUserIdentity().getAccessToken());
        } else {
            headerMap.put("AccessToken", "");
        }
        headerMap.put("tcyVersion", PackageUtilsInCommon.getVersionName());
        headerMap.put("GameCollectionVersion", PackageUtilsInCommon.getGameVersionName());
        headerMap.put("tcyCode", PackageUtilsInCommon.getVersionCode() + "");
        headerMap.put("soVersion", ApiManager.getHallApi().getEngineVersion());
        headerMap.put("tcyPromoter", ChannelUtils.getTcyChannel());
        headerMap.put("tcyPackage", CtGlobalDataCenter.applicationContext.getPackageName());
        headerMap.put("network", NetUtils.getNetWorkType()+"");
        headerMap.put("userid", idStr);
        headerMap.put("IMEI", UserUtils.getImei());
        // Computed on first use only: even when no identifier is available getHardInfo yields {},
        // which is not empty, so later calls reuse it.
        if ("".equals(hardInfo)) {
            hardInfo = getHardInfo().toString();
        }
        headerMap.put("hardinfo", hardInfo);
        headerMap.put("MarketPromoCode", ChannelUtils.getTcyRecommender());
        // The check code is MD5 of user id, IMEI, this millisecond timestamp and a fixed suffix
        // joined by |, for example 42|imei|time|suffix; the same timestamp is sent so both can be
        // matched.
        String time = System.currentTimeMillis() + "";
        String checkStr = Utils.md5(idStr + "|" + UserUtils.getImei() + "|" + time + "|CHECKCODE_SALT_PLACEHOLDER");
        headerMap.put("timestamp", time);
        headerMap.put("checkcode", checkStr);

        headerMap.put("CollectionKind", "" + ApiManager.getGameAggregationApi().getAggregationType().type);

        // Cookie entries are added after the fixed headers, so a cookie with the same name
        // overwrites them.
        headerMap.putAll(RequestUtils.getRequestCookie());
        try {
            // Each name is URL-encoded as UTF-8 in its own try, so a failure on one leaves the
            // other header intact.
            if (ProfileManager.getInstance().getUserProfile().getUsername() != null) {
                headerMap.put("userName",
                        URLEncoder.encode(ProfileManager.getInstance().getUserProfile().getUsername(), "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ProfileManager.getInstance().getUserProfile().getNickName() != null) {
                headerMap.put("nickName",
                        URLEncoder.encode(ProfileManager.getInstance().getUserProfile().getNickName(), "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Province, City and District share one try; if one throws, headers put before it stay and
        // later ones are skipped.
        UserDistrict location = ApiManager.getProfileApi().getMyLocationForRequestHeader(fresh);
        if (location != null) {
            try {
                headerMap.put("Province", URLEncoder.encode(location.getProvinceName(), "utf-8"));
                headerMap.put("City", URLEncoder.encode(location.getCityName(), "utf-8"));
                headerMap.put("District", URLEncoder.encode(location.getDistrictName(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return headerMap;
    }

    /**
     * Collects whichever device identifiers UserUtils supplies, each in its own try, so one that
     * is empty or whose lookup throws is left out of the JSON.
     */
    private static JSONObject getHardInfo() {
        JSONObject info = new JSONObject();
        try {
            if (!TextUtils.isEmpty(UserUtils.getWifi())) {
                info.put("wifiID", UserUtils.getWifi());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(UserUtils.getSystemId())) {
                info.put("systemID", UserUtils.getSystemId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(UserUtils.getImei())) {
                info.put("imeiID", UserUtils.getImei());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(UserUtils.getImsi())) {
                info.put("imsiID", UserUtils.getImsi());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(UserUtils.getSimSerialNumber())) {
                info.put("simSerialNo", UserUtils.getSimSerialNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

}
