/*
 * Application entry point. attachBaseContext installs multidex. onCreate first sets up preferences
 * and the global context, then launch analytics, logging, image loading, the module registry,
 * SDKs, DNS pre-resolution, three global broadcast receivers, crash reporting and one-tap login.
 * The class is also the default uncaught-exception handler: it writes the stack text to a log
 * event and a file, then kills the process. Two receivers act only while
 * PlatformActivity.getActivity() returns an activity. One shows a tips dialog with the broadcast
 * text; the other ends the game runtime after a delay.
 */
package com.uc108.mobile.gamecenter.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ct108.mobile.CtGGsdk;
import com.ct108.sdk.CT108SDKManager;
import com.ct108.sdk.ct108sdk_login_phone_auth.CtAppInfoResultListener;
import com.ct108.sdk.ct108sdk_login_phone_auth.CtAuthHelper;
import com.ct108.sdk.profile.ProfileManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.uc108.ctimageloader.HallImageLoader;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.PackageUtilsInCommon;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.gamecenter.commonutils.utils.Utils;
import com.uc108.httpdnsmodule.AliHttpDNSUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basecontent.dialog.HallAlertDialog;
import com.uc108.mobile.basecontent.module.ModuleManager;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.basicexperience.BasicEventUtil;
import com.uc108.mobile.basicexperience.CommonData;
import com.uc108.mobile.basicexperience.EventType;
import com.uc108.mobile.broadcast.BroadcastActions;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctsharesdk.CtShareSDK;
import com.uc108.mobile.debugcompilemodule.CtBugtags;
import com.uc108.mobile.gamecenter.HallModule;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.constants.PreResolveHosts;
import com.uc108.mobile.gamecenter.download.HallBroadcastManager;
import com.uc108.mobile.gamecenter.download.NetworkBroadcastReceiver;
import com.uc108.mobile.gamecenter.receiver.GameNoticeReceiver;
import com.uc108.mobile.gamecenter.util.HallConfigManager;
import com.uc108.mobile.libmc.CommSo;
import com.uc108.mobile.runtime.PlatformActivity;
import com.uc108.mobile.sharedpreferences.CtSharedPreferencesHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import tcy.log.sdk.EventHandle;
import tcy.log.sdk.model.enums.LogTypes;
import tcy.log.sdk.model.events.LogEvent;

public class HallApplication extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * A single HallModule created with the class and registered with ModuleManager in onCreate.
     */
    private static final HallModule hallModule = new HallModule();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can load on
        // platforms without native multidex.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Order matters: the preferences helper and the global context are set before anything
        // that reads them. AccountConfigUtils is one such reader, since its static preferences
        // field calls getPackageName on that context.
        CtSharedPreferencesHelper.init(HallApplication.this);
        CtGlobalDataCenter.applicationContext = HallApplication.this;
        BasicEventUtil.isInTcyApp = true;
        // BasicEventUtil.isFirstStart is set only when the stored flag reads true. Writing false
        // straight after means later launches skip this branch.
        boolean isFirstStart = HallConfigManager.getInstance().getBooleanValue("is_first_start_app");
        if(isFirstStart == true){
            BasicEventUtil.isFirstStart = isFirstStart;
            HallConfigManager.getInstance().setBooleanValue("is_first_start_app",false);
        }
        BasicEventUtil.onPoint(EventType.LAUNCH_APP);
        // Debug logging is on only when RequestUtils.IS_RELEASE is false.
        LogUtil.setIsDebug(!RequestUtils.IS_RELEASE);
        LogUtil.e("HallApplication onCreate");

        LogUtil.d("dev HallApplication 1");
        CtGlobalDataCenter.isWhiteStyle = true;//初始化是白色主题
        HallImageLoader.getInstance().init();
        // Makes this instance the process-wide handler; uncaughtException below then runs for any
        // thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(this);
        ModuleManager.getInstance().registerModule(hallModule);

        LogUtil.d("dev CtChannelInfoSDK start");

        CT108SDKManager.getInstance().initPlugin(this);

        HallBroadcastManager.init(HallApplication.this);

        CommSo.init();

        CtGGsdk.initApplication(getApplicationContext());

        CtGGsdk.initApplication(this);
        // 初始化分享
        CtShareSDK.init(this);

        //初始化网络状态监听
        NetworkBroadcastReceiver.initNetWorkInfo(this);

        CtBugtags.init(CtBugtags.BUGTAGS_VERSION, PackageUtilsInCommon.getVersionCode(), this);

        //HttpDNS初始化
        AliHttpDNSUtils.init(this);
        //预解析
        AliHttpDNSUtils.addPreResolveHosts(PreResolveHosts.PREHOSTS);

        // The Handler binds to the main looper, because onCreate runs on it. After 10000 ms it
        // logs the host value returned by the DNS helper for one fixed host name.
        Handler hander = new Handler();

        hander.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("dnsProbe", "手动调用解析 : " + AliHttpDNSUtils.getIpByHost("cardapi.example").host);
            }
        }, 10000);

        // Each receiver is registered with the app-wide BroadcastManager, and no reference to it
        // is kept here, so it stays registered for the life of the process.
        registerShareInGameBroadcast();
        registerShutGameBroadcast();
        registerGameBroadCast();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(CtGlobalDataCenter.applicationContext);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                Hashtable<String, String> crashInfo = PlatformActivity.getCrashInfo();
                HashMap<String, String> map = new HashMap<String,String>();
                // Only crashType 2 copies the game's crash info and sends the events. Entries with
                // a null key are skipped, and other crash types return an empty map.
                if (crashType == 2) {
                    if (crashInfo != null) {
                        Iterator iter = crashInfo.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            if (entry.getKey() != null)
                                map.put((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    CommonData commonData = new CommonData();
                    commonData.extraMap = map;
                    // The same map feeds both the basic-experience event and the custom analytics
                    // event. It is then returned to the crash reporter as extra fields.
                    BasicEventUtil.onPoint(EventType.GAME_CRASH,commonData);
                    EventUtil.onEventCustom("tcy_platform_game_crash", map);
                }

                return map;
            }

            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        final String packageName = getPackageName();
        // When the package name contains "xzmk", a version name V is reported as "V.xzmk", so
        // those builds' crashes are grouped apart.
        if (packageName != null && packageName.contains("xzmk")) {
            strategy.setAppVersion(PackageUtilsInCommon.getVersionName() + ".xzmk");
        }
        CrashReport.initCrashReport(this, strategy);


        LogUtil.e("HallApplication onCreate end!");
        LogUtil.i("startTiming","start app appllication:"+(System.currentTimeMillis()- ApiManager.startTime));

        // 闪验SDK初始化
        CtAuthHelper helper = new CtAuthHelper(this);
        // The app id and key come from metadata entries. Only the success callback sets
        // CtGlobalDataCenter.isShanYanInitSuccess; a failure leaves it at its previous value.
        helper.initSDK(this, Utils.getMetaInfoDataString("shanyanAppId"), Utils.getMetaInfoDataString("shanyanAppKey"), new CtAppInfoResultListener() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {

                CtGlobalDataCenter.isShanYanInitSuccess = true;
            }

            @Override
            public void onRequestFail(Map<String, Object> result) {

            }
        });
    }

    private void registerShutGameBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.TAG_SHUT_GAME);
        BroadcastReceiver shutGameReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Does nothing when no game activity is running; otherwise the shutdown is
                // scheduled.
                if (PlatformActivity.getActivity() == null) {
                    return;
                }
                shutdownGame();
            }

        };
        BroadcastManager.getInstance().registerGlobalReceiver(shutGameReceiver, intentFilter);
    }

    private void registerGameBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.TAG_GAME_ENTER_PLAYTOGETHERROOM);
        GameNoticeReceiver noticeReceiver = new GameNoticeReceiver();
        BroadcastManager.getInstance().registerGlobalReceiver(noticeReceiver, intentFilter);
        HallBroadcastManager.registerShowDialogReceiver(noticeReceiver);
    }

    private void registerShareInGameBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.TAG_GET_SHARE_WHEN_IN_GAME);
        BroadcastReceiver shareInGameReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PlatformActivity.getActivity() == null) {
                    return;
                }
                // The dialog text comes from the "content" extra and is shown over the current
                // game activity.
                String broadcastContent = intent.getStringExtra("content");
                showGameDialog(broadcastContent);
            }

        };
        BroadcastManager.getInstance().registerGlobalReceiver(shareInGameReceiver, intentFilter);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logs and reports the error first, then builds the text. printStackTrace writes the trace
        // with its causes, and the loop then prints each cause's own trace in turn.
        LogUtil.e(throwable);
        MobclickAgent.reportError(this, throwable);
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        throwable.printStackTrace(printWriter);

        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        String result = info.toString();

        LogEvent report = new LogEvent();
        // The entry carries the user id, app code and version name under the "tcyappCrash" id at
        // Error level. The same text is also saved to a file before exit kills the process.
        report.setUid(ProfileManager.getInstance().getUserProfile().getUserId());
        report.setAppcode(ApiManager.getGameAggregationApi().getGameAggregationCode());
        report.setAppvers(PackageUtilsInCommon.getVersionName());
        report.setLogid("tcyappCrash");
        report.setContent(result);
        report.setType(LogTypes.Error);
        EventHandle.saveLog(report);

        CommonUtils.saveCrashInfo2File(result);

        //结束程序
        exit();
    }

    // 杀死程序
    public static void exit() {
        // Lets the analytics SDK save its session before killProcess ends the process at once;
        // nothing after it runs.
        MobclickAgent.onKillProcess(CtGlobalDataCenter.applicationContext);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showGameDialog(String broadcastContent) {
        // The dialog attaches to the game activity and is cancelable. The confirm button is given
        // no listener.
        new HallAlertDialog.Builder(PlatformActivity.getActivity()).setTitle(CtGlobalDataCenter.applicationContext.getString(R.string.dialog_title_tips))
                .setCancelable(true).setDescription(broadcastContent)
                .setPositiveButton(R.string.confirm,
                        null).create().show();
    }

    private void shutdownGame() {

        // The Handler binds to the calling thread's looper. PlatformActivity.getActivity() is read
        // again when the task runs, 1000 ms later, and is null if the game closed meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlatformActivity activity = PlatformActivity.getActivity();
                if (activity != null) {
                    activity.terminateRuntime();
                }
            }
        }, 1000);
    }

    /**
     * Returns true for every context passed in.
     */
    public static boolean isInMainProcess(Context context) {
        return true;
    }

    protected void initPushSdk() {
    }
}
