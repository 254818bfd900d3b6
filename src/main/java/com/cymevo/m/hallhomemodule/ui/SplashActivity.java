/*
 * This entry screen either closes early or runs the startup chain. An app brought to front, or an
 * intent whose wx_transaction extra is YSDKAuthLogin, only initialises the plugin wrapper and
 * closes. Otherwise the ad SDK's notice dialog is shown, and its code 100 starts the permission
 * request through PermissionLogic. On permission success, the channel SDK, modules, statistics,
 * database, image loader, plugin games and plugin wrapper are initialised in order. Then
 * LandscapeAdvertisementActivity is started, X5 web setup begins and this screen finishes.
 * Location lookup starts in onCreate, independent of this chain.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ct108.mobile.CtGGCallbackListener;
import com.ct108.mobile.CtGGsdk;
import com.cymevo.m.hallhomemodule.util.PermissionLogic;
import com.tencent.smtt.sdk.QbSdk;
import com.uc108.ctimageloader.HallImageLoader;
import com.uc108.gamecenter.commonutils.utils.ChannelUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.PackageUtilsInCommon;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basecontent.GlobalApplication;
import com.uc108.mobile.basecontent.module.ModuleManager;
import com.uc108.mobile.channelsdk.CtChannelInfoSDK;
import com.uc108.mobile.ctstatistics.CtStatistics;
import com.uc108.mobile.databasemanager.CommonDaoSupportImpl;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobileccsdk.CCSDK;
import com.uc108.preciselogsdk.CtPreciseLogsdk;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends Activity {
    private final String wxTransaction = "wx_transaction";
    PermissionLogic permissionLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //首先判断当前app是否已经启动，如果启动则finish自己
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            ApiManager.getHallApi().initTcyPluginWrapper(this, null);
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String wxType = bundle.getString(wxTransaction);
            // Only the exact value YSDKAuthLogin takes this early exit.
            if (!TextUtils.isEmpty(wxType) && TextUtils.equals(wxType, "YSDKAuthLogin")) {
                ApiManager.getHallApi().initTcyPluginWrapper(this, null);
                finish();
                return;
            }
        }

        //大厅的提示
        CtGGsdk.initWithCallback(this, null);
        // The SDK is initialised without a listener, so only this dialog callback drives startup;
        // any code other than 100 leaves the app on this screen.
        CtGGsdk.showNoTsDialog(new CtGGCallbackListener() {
            @Override
            protected void onAdCallBack(int foreignCallbackCode, String foreignCallbackMessage) {
                if (foreignCallbackCode == 100) {

                    //初始化各种模块
                    initPermissions();

                }
            }
        });

        //专门提前获取定位
        ApiManager.getProfileApi().locate();
    }

    private void initPermissions() {
        // Startup continues only through onSuccess; no other callback is overridden here.
        permissionLogic = new PermissionLogic(this, new PermissionLogic.Callback() {

            @Override
            public void onSuccess() {

                //初始化渠道
                CtChannelInfoSDK.getInstance().init(!RequestUtils.IS_RELEASE);

                //初始化各模块
                ModuleManager.getInstance().onApplicationCreate();

                //初始化统计sdk
                initCtStatistics();

                CommonDaoSupportImpl.getInstance().init();
                HallImageLoader.getInstance().init();
                GameCacheManager.getInstance().initInstallPluginGame();

                ApiManager.getHallApi().initTcyPluginWrapper(SplashActivity.this, null);

                GlobalApplication.setIsDestroyed(false);

                // The ad screen is started before X5 setup and before this activity finishes; that
                // screen later opens the game itself.
                startActivity(new Intent(SplashActivity.this, LandscapeAdvertisementActivity.class));

                HashMap<String, Object> map = new HashMap<>();
                // The TBS settings map is applied before initX5Environment is called.
                map.put("use_speedy_classloader", true);
                QbSdk.initTbsSettings(map);
                // Both callbacks only log; nothing waits for X5 to finish before this activity
                // closes.
                QbSdk.initX5Environment(SplashActivity.this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        LogUtil.d("cdh onCoreInitFinished");
                    }

                    @Override
                    public void onViewInitFinished(boolean isX5Core) {
                        LogUtil.d("cdh onViewInitFinished  "+isX5Core);
                    }
                });

                finish();
            }
        });
        permissionLogic.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionLogic sees the result first; when it reports the result as handled, the
        // superclass is skipped.
        if (permissionLogic.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initCtStatistics() {
        // Holds one config map per SDK, keyed by CtStatistics constants. The log SDK map comes
        // from the hall API, and the Umeng map from channel utilities.
        HashMap<String, HashMap> sdkConfigs = new HashMap<>();
        sdkConfigs.put(CtStatistics.LOGSDK, getLogsdkHashMap());
        sdkConfigs.put(CtStatistics.UMENG, getUmengsdkHashMap());
        CtStatistics.init(SplashActivity.this, sdkConfigs);
        HashMap<String, Object> pConfig = new HashMap<>();
        // The precise-log config mixes fixed values with channel, aggregation-code and version
        // lookups.
        pConfig.put("callerType", "5");
        pConfig.put("channelId", ChannelUtils.getTcyChannel());
        pConfig.put("pkgCode", ApiManager.getGameAggregationApi().getGameAggregationCode());
        pConfig.put("pkgId", 3003);
        pConfig.put("pkgVersion", PackageUtilsInCommon.getGameVersionName());
        pConfig.put("platformVersion", PackageUtilsInCommon.getVersionName());

        CtPreciseLogsdk.init(pConfig);

        // getPackageObject returns null on a JSON error, and that null is passed on to CCSDK
        // unchanged.
        CCSDK.getInstance().init(SplashActivity.this, getPackageObject());
    }

    private HashMap<String, String> getUmengsdkHashMap() {
        HashMap<String, String> result = new HashMap<>();
        result.put("appkey", ChannelUtils.getUmengKey(SplashActivity.this));
        result.put("channelId", ChannelUtils.getUmengChannel());
        return result;
    }

    private HashMap<String, Object> getLogsdkHashMap() {

        return ApiManager.getHallApi().getLogsdkHashMap();
    }

    private JSONObject getPackageObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CCSDK.PACKAGE_TYPE, CCSDK.PACKAGE_TYPE_TCYAPP_ZIP);
            jsonObject.put(CCSDK.PACKAGE_CODE, "tcyapp");
            jsonObject.put(CCSDK.PACKAGE_CHANNELID, ChannelUtils.getTcyChannel());
            jsonObject.put(CCSDK.PACKAGE_ID, 3001);
            jsonObject.put(CCSDK.PACKAGE_VERSION, PackageUtilsInCommon.getVersionName());
            jsonObject.put("pkgPromoteCode", "");
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
