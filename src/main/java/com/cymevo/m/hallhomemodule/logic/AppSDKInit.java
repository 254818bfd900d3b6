/*
 * Performs one-time, process-wide setup of in-house and third-party SDKs, then decides how the
 * user gets signed in and reports the outcome as a numeric result on an event bus. initAndLogin is
 * the entry point: it queues cache and statistics work on background threads and runs channel,
 * native-library and crash-report setup inline. It then reaches schedule either directly or after
 * built-in games finish loading. schedule picks one of four routes: channel plugin login, the
 * login screen, an immediate logged-out broadcast, or automatic login with the last saved
 * credentials. The login callbacks then publish their result through sendBroadCast.
 */
package com.cymevo.m.hallhomemodule.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.ct108.plugin.callback.TcySDKListener;
import com.ct108.sdk.identity.Ct108UserUtils;
import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.cymevo.m.ctthread.TaskBase;
import com.cymevo.m.ctthread.ThreadManager;
import com.cymevo.m.hallhomemodule.R;
import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.cymevo.m.hallhomemodule.ui.UIHelper;
import com.cymevo.m.hallhomemodule.util.CommonUtils;
import com.cymevo.m.hallhomemodule.util.HomePageBgManager;
import com.tencent.smtt.sdk.QbSdk;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.ChannelUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.gamecenter.commonutils.utils.PackageUtilsInCommon;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.httpdnsmodule.AliHttpDNSUtils;
import com.uc108.mobile.api.account.AccountApi;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.hallhome.bean.AggregationType;
import com.uc108.mobile.basecontent.GlobalApplication;
import com.uc108.mobile.basecontent.dialog.HallAlertDialog;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.basicexperience.BasicEventUtil;
import com.uc108.mobile.basicexperience.EventType;
import com.uc108.mobile.channelsdk.CtChannelInfoSDK;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.ctstatistics.CtStatistics;
import com.uc108.mobile.ctstatistics.services.AppTimeService;
import com.uc108.mobile.debugcompilemodule.CtBugtags;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.request.GameRequestManager;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;
import com.uc108.mobile.gamelibrary.util.HallBuildinGameManager;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;
import com.uc108.mobileccsdk.CCSDK;
import com.uc108.preciselogsdk.CtPreciseLogsdk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the one-time SDK setup for the process, then routes to login or the hall. The init flags
 * are static and shared by every instance; isLogining and hasSentLoginSuccess belong to each instance.
 */
public class AppSDKInit {

    /**
     * Intent extra key for the message to show after a login attempt; every success path in this
     * class sends an empty string.
     */
    public static final String LOGIN_TOAST_TEXT = "login_toast_text";
    /**
     * Intent extra key for the numeric login result whose codes are listed above sendBroadCast.
     */
    public static final String LOGIN_RESULT = "login_result";

    /**
     * Set by the first schedule call and never cleared in this class, so each instance starts at
     * most one login route.
     */
    private boolean isLogining = false;
    private int deliverSt = -1;
    /**
     * Static, so once any instance has run the setup block, every later call from any instance
     * skips it.
     */
    public static boolean isInitSdkFinish = false;
    public static boolean isInitializingSdk = false;

    /**
     * May reach schedule twice per call: once directly below and once when built-in games finish
     * loading. isLogining turns the second call into a no-op.
     */
    public void initAndLogin(final Activity activity) {
        LogUtil.d("cdh" + "initAndLogin start");
        if (null == activity) {
            return;
        }
        // Both flags must be false for the setup to run, so it runs on the first call and later
        // calls go straight to the per-call steps that follow the block.
        if (!isInitSdkFinish && !isInitializingSdk) {
            isInitializingSdk = true;
            // Queued on the single-thread executor, so the cache load runs in order with other
            // work on that executor rather than alongside it.
            TaskBase gameLibraryTask = new TaskBase() {
                @Override
                public void run() {
                    // The same event point brackets the cache load, once before it and once after.
                    BasicEventUtil.onPoint(EventType.INIT_GAME_LIBRARY);
                    GameCacheManager.getInstance().initAppBeanCache();
                    BasicEventUtil.onPoint(EventType.INIT_GAME_LIBRARY);
                }
            };
            ThreadManager.getInstance().addTaskToSingleThreadExecutor(gameLibraryTask);
            // The flag passed is the negation of IS_RELEASE, so channel info starts in debug mode
            // for non-release builds.
            CtChannelInfoSDK.getInstance().init(!RequestUtils.IS_RELEASE);
            //初始化插件游戏公用so库
            ApiManager.getGameApi().initCommSo();
            // Crash reporting is set up inline on the calling thread, using the package version
            // code and the application object.
            CtBugtags.init(CtBugtags.BUGTAGS_VERSION, PackageUtilsInCommon.getVersionCode(), activity.getApplication());
            // The task runs off the calling thread and holds the activity until it finishes. The
            // activity is non-null here because of the check at the top of initAndLogin. It alone
            // sets up HTTP DNS, statistics, the time service, downloads, network info and share.
            TaskBase statisticsTask = new TaskBase() {
                @Override
                public void run() {
                    AliHttpDNSUtils.init(CtGlobalDataCenter.applicationContext);
                    initCtStatistics(activity);
                    if (ApiManager.getHallApi().isInMainProcess(CtGlobalDataCenter.applicationContext)) {
                        AppTimeService.getInstance().init();
                    }
                    ApiManager.getHallApi().initHallDownloadManager();
                    ApiManager.getHallApi().initNetWorkInfo(CtGlobalDataCenter.applicationContext);
                    ApiManager.getHallApi().initShareSDk(CtGlobalDataCenter.applicationContext);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("use_speedy_classloader", true);
                    QbSdk.initTbsSettings(map);
                    QbSdk.initX5Environment(activity.getApplicationContext(), new QbSdk.PreInitCallback() {
                        @Override
                        public void onCoreInitFinished() {
                            LogUtil.d("cdh" + " onCoreInitFinished");
                        }

                        @Override
                        public void onViewInitFinished(boolean isX5Core) {
                            LogUtil.d("cdh" + " onViewInitFinished  " + isX5Core);
                        }
                    });
                    initStartTimes(activity);
                    EventUtil.logSdkStartLog();
                }
            };
            // Queued on the general task pool, so it may run alongside the cache task and the rest
            // of this method; the flags below are set without waiting for it to finish.
            ThreadManager.getInstance().addTask(statisticsTask);

            // On a fresh install, last_version is still 0 and is_first_start_app still has its
            // default of true, so the first-start flag is cleared and later launches read false.
            if (HomeConfigManager.getInstance().getIntValue("last_version", 0) == 0
                    && GameLibraryConfigManager.getInstance().getBooleanValue("is_first_start_app", true)) {
                GameLibraryConfigManager.getInstance().setBooleanValue("is_first_start_app", false);
            }
            isInitializingSdk = false;
            isInitSdkFinish = true;
            // Logs the milliseconds elapsed since ApiManager.startTime up to the end of the setup
            // block.
            LogUtil.i("zht111", "start app appsdkInit:" + (System.currentTimeMillis() - ApiManager.startTime));
        }
        // These static flags are reset on every call, outside the one-time block.
        GlobalApplication.isDoRestart = false;
        GlobalApplication.setIsDestroyed(false);
        // The network event is recorded once on every call.
        uploadNetStaus();

        // The plugin game state is reset to 0 on each call, before the built-in games load.
        GameUtils.setPluginGameState(0);
        // The callback ignores success. It sets up the home-page background, then posts to the
        // main thread to call schedule, install plugin games and request the game list, whether
        // the load succeeded or not.
        HallBuildinGameManager.getInstance().initBuildinGame(CtGlobalDataCenter.applicationContext, new HallBuildinGameManager.OnCompletedListener() {
            @Override
            public void onCompleted(boolean success) {
                HomePageBgManager.getInstance().init();
                ThreadManager.getInstance().getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        schedule(activity);
                        GameCacheManager.getInstance().initInstallPluginGame();
                        initGameCenterData();
                    }
                });
            }
        });
        // Early route: for channel aggregation, or when the identity SDK has a saved user,
        // schedule runs now. It does so only if the download directory exists or can be made;
        // otherwise checkStorageState shows a dialog whose Resume button calls schedule instead.
        if ((ApiManager.getGameAggregationApi().getAggregationType() == AggregationType.CHANNEL_AGGREGATION
                || hasUserInfo())
                && checkStorageState(activity)) {
            schedule(activity);
        }
        // KEY_HOMETYPE is filled only while it is still 0. An empty meta value stores 0, and a
        // non-empty one goes through Integer.parseInt, which throws NumberFormatException for
        // non-numeric text.
        if (HomeConfigManager.getInstance().getIntValue("KEY_HOMETYPE", 0) == 0){
            HomeConfigManager.getInstance().setIntValue("KEY_HOMETYPE", !TextUtils.isEmpty(CommonUtils.readHomeTypeFromApkMetaInfo(CtGlobalDataCenter.applicationContext)) ? Integer.parseInt(CommonUtils.readHomeTypeFromApkMetaInfo(CtGlobalDataCenter.applicationContext)) : 0);
        }
        LogUtil.d("cdh" +"initAndLogin end");
    }

    /**
     * Builds the package descriptor for CCSDK.init from a fixed type, the code "tcyapp", the id
     * 3001, the channel and the version name. It returns null if any put throws.
     */
    private JSONObject getPackageObject() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CCSDK.PACKAGE_TYPE, CCSDK.PACKAGE_TYPE_TCYAPP);//包类型
            jsonObject.put(CCSDK.PACKAGE_CODE, "tcyapp");//包标识
            jsonObject.put(CCSDK.PACKAGE_CHANNELID, ChannelUtils.getTcyChannel());//包渠道
            jsonObject.put(CCSDK.PACKAGE_ID, 3001);//包标识
            jsonObject.put(CCSDK.PACKAGE_VERSION, PackageUtilsInCommon.getVersionName());//包版本号
            jsonObject.put("pkgPromoteCode", "");//游戏三级包标识
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the game descriptor for CCSDK.start with the same id 3001 and code as
     * getPackageObject, no recommended game, and game channel 0. It returns null on an exception.
     */
    private JSONObject getGameInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CCSDK.GAMEINFO_GAMEID, 3001);
            jsonObject.put(CCSDK.GAMEINFO_GAMECODE, "tcyapp");
            jsonObject.put(CCSDK.GAMEINFO_GAMEVERSION, PackageUtilsInCommon.getVersionName());//包版本号
            jsonObject.put(CCSDK.GAMEINFO_recommendGameId, 0);
            jsonObject.put(CCSDK.GAMEINFO_recommendGameCode, "");
            jsonObject.put("gameChannelId", 0);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs inside the background statistics task. It starts the aggregate statistics SDK with two
     * configs, then the precise-log SDK, then CCSDK, where init must come before start.
     */
    private void initCtStatistics(Activity activity) {
        LogUtil.d("cdh" + " initCtStatistics before");
        HashMap<String, HashMap> sdkConfigs = new HashMap<String, HashMap>();
        sdkConfigs.put(CtStatistics.LOGSDK, getLogsdkHashMap(activity));
        sdkConfigs.put(CtStatistics.UMENG, getUmengsdkHashMap());
        CtStatistics.init(CtGlobalDataCenter.applicationContext, sdkConfigs);
        LogUtil.d("cdh" + " initCtStatistics after");
        // The precise-log SDK gets its own caller type, channel, aggregation code, package id and
        // the game and platform version names.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("callerType", "5");
        paramMap.put("channelId", ChannelUtils.getTcyChannel());
        paramMap.put("pkgCode", ApiManager.getGameAggregationApi().getGameAggregationCode());
        paramMap.put("pkgId", 3003);
        paramMap.put("pkgVersion", PackageUtilsInCommon.getGameVersionName());
        paramMap.put("platformVersion", PackageUtilsInCommon.getVersionName());
        CtPreciseLogsdk.init(paramMap);

        CCSDK.getInstance().init(CtGlobalDataCenter.applicationContext, getPackageObject());
        CCSDK.getInstance().start("tcyapp", getGameInfo());
    }

    /**
     * Config for the CtStatistics.UMENG entry: an app key read through the application context,
     * plus the channel id.
     */
    private HashMap<String, String> getUmengsdkHashMap() {
        HashMap<String, String> umengsdkHashMap = new HashMap<String, String>();
        umengsdkHashMap.put("appkey", ChannelUtils.getUmengKey(CtGlobalDataCenter.applicationContext));
        umengsdkHashMap.put("channelId", ChannelUtils.getUmengChannel());
        return umengsdkHashMap;
    }

    /**
     * The whole log SDK config comes from the hall API.
     */
    private HashMap<String, Object> getLogsdkHashMap(Activity activity) {
        return ApiManager.getHallApi().getLogsdkHashMap();
    }

    /**
     * 根据启动次数做统计
     */
    private void initStartTimes(Activity activity) {
        if (null == activity) {
            return;
        }
        // KEY_START_APP_TIMES moves from 0 to 1 to -1. The first launch sends the first-start
        // events and stores 1, and the second launch stores -1. Once -1 is stored, neither branch
        // runs again.
        int lastTimes = GameLibraryConfigManager.getInstance().getIntValue("KEY_START_APP_TIMES");
        if (lastTimes == 0) {
            GameLibraryConfigManager.getInstance().setIntValue("KEY_START_APP_TIMES", 1);
            //首次打开
            EventUtil.onEvent("start_app_first");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", String.valueOf(ApiManager.getAccountApi().getLastTcyUserId()));
            EventUtil.onEventCustom("login_app_first", hashMap);
        } else if (lastTimes == 1) {
            GameLibraryConfigManager.getInstance().setIntValue("KEY_START_APP_TIMES", -1);
        }
        // Sent on every launch, along with login_app carrying the last user id.
        EventUtil.onEvent("start_app");
        LogUtil.d("cdh" + "getlasttcy before");
        HashMap<String, String> loginAppParams = new HashMap<>();
        loginAppParams.put("userId", String.valueOf(ApiManager.getAccountApi().getLastTcyUserId()));
        LogUtil.d("cdh" + "getlasttcy after");
        EventUtil.onEventCustom("login_app", loginAppParams);

        //统计通过游戏启动和从其他Launcher来启动的情况
        if (activity.getIntent() != null) {
            if (TextUtils.isEmpty(activity.getIntent().getStringExtra("package"))) {
                EventUtil.onEvent("start_app_not_from_game");
            } else {
                EventUtil.onEvent("start_app_from_game");
            }
        }
    }


    /**
     * 统计有无网络
     */
    private void uploadNetStaus() {
        // The event name records whether a network was reachable at the moment initAndLogin ran.
        if (NetUtils.hasNetWork()) {
            EventUtil.onEvent("event_login_have_net");
        } else {
            EventUtil.onEvent("event_login_nothave_net");
        }
    }


    private void initGameCenterData() {
        // Called on the main thread after built-in games finish loading; both flags are passed as
        // false.
        GameRequestManager.getInstance().getListAllGame(false, false);
    }

    /**
     * 检查储存空间
     */
    private boolean checkStorageState(final Activity activity) {
        // With external storage mounted, the path is <external root>/<package>/Download. Otherwise
        // it is <data dir>/data/<package>/<package>/Download.
        String storageState = Environment.getExternalStorageState();
        String filePath;
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + CtGlobalDataCenter.applicationContext.getPackageName() + File.separator + "Download";
        } else {
            filePath = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator
                    + CtGlobalDataCenter.applicationContext.getPackageName() + File.separator
                    + CtGlobalDataCenter.applicationContext.getPackageName() + File.separator + "Download";
        }
        File dlFileParent = new File(filePath);
        boolean directoryCreated = false;
        // An existing directory counts as success. Otherwise the result is whatever mkdirs
        // returns, which is false if any part of the path could not be created.
        if (!dlFileParent.isDirectory()) {
            directoryCreated = dlFileParent.mkdirs();
        } else {
            directoryCreated = true;
        }
        // On failure, the dialog lets the user continue anyway (Resume calls schedule) or exit the
        // app. The method still returns false, so initAndLogin does not call schedule itself.
        if (!directoryCreated && null != activity) {
            HallAlertDialog.Builder builder = new HallAlertDialog.Builder(activity);
            builder.setTitle(R.string.storeage_error);
            builder.setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    schedule(activity);
                }
            });
            builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ApiManager.getHallApi().exit();
                }
            });
            builder.show();
        }
        return directoryCreated;
    }

    /**
     * 启动下一步，根据情况 是登陆界面还是游戏大厅首页
     */
    private void schedule(Activity activity) {
        // isLogining is set before the null and aggregation checks, so even a call with a null
        // activity uses up this instance's single attempt.
        if (isLogining) {
            return;
        }
        isLogining = true;
        BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST);
        if (null == activity) {
            return;
        }
        // Channel aggregation logs in through the plugin wrapper. Otherwise the first-start
        // aggregation flag is cleared and the route depends on the account API's saved user.
        if (ApiManager.getGameAggregationApi().getAggregationType() == AggregationType.CHANNEL_AGGREGATION) {
            pluginLogin(activity);
        } else {
            HomeConfigManager.getInstance().setBooleanValue("isFirst_start_gameaggregation", false);
            // With no saved user, the login screen opens and the 2000 point is recorded with the
            // tag totLogin.
            if (null == ApiManager.getAccountApi().getLastUserInfo()) {
                UIHelper.showLoginActivity(activity, false, false, -1);
                BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 2000, "totLogin");
                BasicEventUtil.onPoint(EventType.ENTER_NEXT);
            } else {
                // A saved user who logged out is not signed in again; instead result 2 is
                // broadcast with empty text.
                if (ApiManager.getAccountApi().getLoginOutFlag()) {
                    sendBroadCast(2, "");
                    BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 2000, "LoginOut");
                } else {
                    autoLogin(activity);
                }
            }
        }
    }

    // The saved-user list hands out copies, so the cleared password is saved back to it.
    private void clearSavedPassword() {
        // Called only from the failure path of login, whose credentials came from the same
        // getLastUserinfo call in autoLogin.
        UserInfo lastUser = ApiManager.getAccountApi().getLastUserinfo();
        lastUser.setPassword("");
        UserApi.saveUserInfo(lastUser);
    }

    /**
     * Reads the identity SDK's saved user, a different source from the account API that schedule
     * consults.
     */
    private boolean hasUserInfo() {
        return Ct108UserUtils.getLastUserInfo() != null;
    }

    /**
     * Per-instance guard so that a repeated success callback from loginAndCallback does not
     * broadcast result 1 a second time; failure callbacks are not guarded.
     */
    boolean hasSentLoginSuccess;

    /**
     * 微信登录
     */
    private void weixinLogin(final Activity activity) {
        // Login way 11 is checked first. If it is unsupported, a toast is shown, the login screen
        // opens and the activity finishes.
        if (ApiManager.getAccountApi().isThirdLoginWaySupported(activity, 11)) {
            ApiManager.getAccountApi().weixinlogin(activity, new OnLoginCompletedListener() {
                @Override
                public void onLoginCompleted(int code, String errorInfo, HashMap<String, Object> result) {
                    // On success, today's date is stored in yyyyMMdd form against the current user
                    // id. The hall home then opens, all login screens close and a success toast is
                    // shown.
                    if (code == 0) {
                        Date currentTime = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        String dateString = formatter.format(currentTime);
                        ApiManager.getAccountApi().setWeixinAuthorTime("" + UserDataCenter.getInstance().getUserID(), dateString);

                        if (ApiManager.getAccountApi().isNewUser()) {
                            UIHelper.showHallHomeActivity(activity);
                        } else {
                            UIHelper.showHallHomeActivity(activity);
                        }
                        ApiManager.getAccountApi().finishAllLoginActivity();
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_success_weixin);
                    } else if (code == -4) {
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_cancel_weixin);
                    } else {
                        EventUtil.onEvent("event_fail_login_weixin");
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_fail_weixin);
                    }
                    if (code != 0) {
                        switchLoginActivity(activity);
                    }
                    activity.finish();
                }
            });
        } else {
            ToastUtils.showLongToastNoRepeat(R.string.toast_tips_uninstasll_weixin);
            switchLoginActivity(activity);
            activity.finish();
        }
    }

    /**
     * 切换界面
     */
    private void switchLoginActivity(Activity activity) {
        List<UserInfo> userList = UserApi.getUserInfos();
        if (null != userList && !userList.isEmpty()) {
            UIHelper.showLoginActivity(activity, false, false, -1);
        } else {
            UIHelper.showLoginActivity(activity, false, false, -1);
        }
    }

    private void pluginLogin(final Activity activity) {
        // Plugin codes map to broadcasts: 1 is success with empty text, and 3 and 2 carry fixed
        // cancel and failure messages. Any other code is ignored and nothing is broadcast.
        ApiManager.getHallApi().initTcyPluginWrapper(activity, new TcySDKListener() {
            @Override
            public void onCallback(int code, String msg, Hashtable<String, String> hashtable) {
                if (code == 1) {
                    BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 200, "");
                    // Clearing the logged-out flag means a later schedule call on a new instance
                    // tries auto-login instead of broadcasting 2.
                    ApiManager.getAccountApi().setLoginOutFlag(false);
                    sendBroadCast(code, "");
                } else if (code == 3) {
                    BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 1000, "code:" + code + " msg:登录取消");
                    sendBroadCast(code, "您需要登录才能进入游戏哦");
                } else if (code == 2) {
                    BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 1000, "code:" + code + " msg:登录失败");
                    sendBroadCast(code, "登录失败");
                }
            }
        });
        try {
            // Logs in with game id 10000 and the extra info parsed as JSON. A malformed string is
            // caught and only printed, so login is not called and no result is broadcast.
            ApiManager.getAccountApi().login(10000, new JSONObject(com.uc108.gamecenter.commonutils.utils.CommonUtils.getSdkLoginExtInfo()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribers to "TAG_LOGIN_AGGREGATION" read LOGIN_RESULT and LOGIN_TOAST_TEXT. This class
     * sends 1 for success, 2 for failure or logged out, and 3 for cancel; the login screen sends 1 too.
     */
    public static void sendBroadCast(int loginResult, String toastText) {
        // The intent only carries the two extras on the bus; it has no action or target.
        Intent intent = new Intent();
        intent.putExtra(LOGIN_RESULT, loginResult);
        intent.putExtra(LOGIN_TOAST_TEXT, toastText);
        EventBusManager.post("TAG_LOGIN_AGGREGATION", intent);
    }

    private void toLogin(Activity activity) {
        ApiManager.getGameAggregationApi().showGameAggregationLoginActivity(activity);
    }

    /**
     * 自动登录
     */
    private void autoLogin(Activity activity) {
        // Sets the plugin wrapper's game id to 10000, the same id that login passes, before any
        // credentials are sent.
        ApiManager.getAccountApi().tcyPluginWrapperSsetGameId(10000);
        UserInfo lastUser = ApiManager.getAccountApi().getLastUserinfo();
        if (null != lastUser) {
            // Uses the saved name and password. A null last user means no login attempt and no
            // broadcast.
            login(lastUser.getName(), lastUser.getPassword(), activity);
        }
    }

    /**
     * 登陆
     */
    private void login(final String username, String password, final Activity activity) {
        // A null activity returns without registering a callback, so no result is broadcast.
        if (activity == null) {
            return;
        }
        ApiManager.getAccountApi().loginAndCallback(activity, 10000,
                username, password, com.uc108.gamecenter.commonutils.utils.CommonUtils.getSdkLoginExtInfo(), new AccountApi.LoginAndCallbackListener() {
                    @Override
                    public void onLoginCompleted(int resultCode, String errorMsg, HashMap<String, Object> result) {
                        // The 200 point is recorded on every success callback, even a repeated one
                        // that then returns early.
                        if (resultCode == 0) {
                            BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 200, "");
                            if (hasSentLoginSuccess) {
                                return;
                            }
                            hasSentLoginSuccess = true;
                            ApiManager.getAccountApi().setLoginOutFlag(false);
                            sendBroadCast(1, "");
                        } else {
                            // If errorMsg equals either of two splash toast strings, the saved
                            // password is cleared, so the next autoLogin sends an empty password.
                            if (errorMsg.equals(activity.getString(R.string.toast_splash_psw_fail))) {
                                clearSavedPassword();
                            } else if (activity.getString(R.string.toast_splash_loginstatus_fail).equals(errorMsg)) {
                                clearSavedPassword();
                            }
                            // Every failure records the 1000 point with the error text and
                            // broadcasts result 2, using that text as the toast.
                            BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 1000, errorMsg);
                            sendBroadCast(2, errorMsg);
                        }
                    }
                }, EventType.START_LOGIN_REQUEST);
    }
}
