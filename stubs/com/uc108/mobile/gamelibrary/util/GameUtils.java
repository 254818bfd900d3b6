// Stand-in for the maker's game-library helpers: install and update checks of APK and plug-in games (plug-ins
// live in app storage with their version in GameLibraryConfigManager), operate state, downloads, and opening
// a game in the runtime's PlatformActivity.
package com.uc108.mobile.gamelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ct108.download.DownloadTask;
import com.ct108.sdk.profile.ProfileManager;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.gamecenter.commonutils.utils.VersionUtils;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.basecontent.dialog.HallAlertDialog;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.db.GameDBManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.runtime.PlatformActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameUtils {
    public static final String PLUGIN_SUFFIX = ".zip";
    public static final int OPERATE_DOWNLOAD = 4;
    public static final int OPERATE_UPDATE = 8;
    public static final int OPERATE_DOWNLOADING = 16;
    public static final int OPERATE_RESUME = 32;
    private static final String KEY_PLUGIN_VERSION = "plugin_version_";

    private static volatile int pluginGameState = 0;

    public interface DownloadBtnListenr {
        void onDownloadClick();

        void onDownloadCancel();
    }

    public static String getPackageName() {
        return CtGlobalDataCenter.applicationContext.getPackageName();
    }

    public static File getPluginGameDir() {
        return new File(CtGlobalDataCenter.applicationContext.getFilesDir(), "games");
    }

    /** Called when a plug-in game (or the engine) has been downloaded to its place in app storage. */
    public static void onPluginGameInstalled(String packageName, String versionName) {
        setPluginGameVersion(packageName, versionName);
        GameCacheManager.getInstance().addInstallPluginGame(packageName);
    }

    public static void setPluginGameVersion(String packageName, String versionName) {
        GameLibraryConfigManager.getInstance().setStringValue(KEY_PLUGIN_VERSION + packageName,
                versionName == null ? "" : versionName);
    }

    public static String getPluginGameVersion(String packageName) {
        return GameLibraryConfigManager.getInstance().getStringValue(KEY_PLUGIN_VERSION + packageName);
    }

    public static boolean isPluginGameInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return new File(getPluginGameDir(), packageName + PLUGIN_SUFFIX).isFile()
                && !TextUtils.isEmpty(getPluginGameVersion(packageName));
    }

    private static String resolvePackage(AppBean appBean) {
        if (!TextUtils.isEmpty(appBean.gamePackageName)) {
            return appBean.gamePackageName;
        }
        AppBean cached = GameCacheManager.getInstance().getAppCacheByAbbr(appBean.gameAbbreviation);
        return cached == null ? null : cached.gamePackageName;
    }

    private static PackageInfo apkInfo(String packageName) {
        try {
            return CtGlobalDataCenter.applicationContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Installed version: the APK's version name (appType 1) or the plug-in's; "" when not installed. */
    public static String getGameVersionName(AppBean appBean) {
        String packageName = appBean == null ? null : resolvePackage(appBean);
        if (packageName == null) {
            return "";
        }
        if (appBean.appType == 1) {
            PackageInfo info = apkInfo(packageName);
            return info == null || info.versionName == null ? "" : info.versionName;
        }
        return isPluginGameInstalled(packageName) ? getPluginGameVersion(packageName) : "";
    }

    public static boolean isGameInstalled(AppBean appBean) {
        String packageName = appBean == null ? null : resolvePackage(appBean);
        if (packageName == null) {
            return false;
        }
        return appBean.appType == 1 ? apkInfo(packageName) != null : isPluginGameInstalled(packageName);
    }

    /** Installed, and the cached version is newer than the installed one. */
    public static boolean isGameNeedUpdate(AppBean appBean) {
        if (!isGameInstalled(appBean)) {
            return false;
        }
        AppBean cached = GameCacheManager.getInstance().getAppCache(resolvePackage(appBean));
        String latest = cached != null && !TextUtils.isEmpty(cached.gameVersion) ? cached.gameVersion : appBean.gameVersion;
        return VersionUtils.isNewVersion(getGameVersionName(appBean), latest);
    }

    /** Whether a pending update must be taken before play: the game list has no optional updates, so always. */
    public static boolean isGameUpdateOverLook(AppBean appBean) {
        return true;
    }

    /**
     * 16 while the bean's version is downloading, 32 when that download is paused, otherwise 8 for an
     * installed game and 4 for one not installed.
     */
    public static int getOperateState(DownloadTask task, AppBean appBean) {
        if (task != null && (appBean.gameVersion == null || appBean.gameVersion.equals(task.getVersionName()))) {
            if (task.isDownloadingStatus()) {
                return OPERATE_DOWNLOADING;
            }
            if (task.getStatus() == DownloadTask.STATUS_PAUSED) {
                return OPERATE_RESUME;
            }
        }
        return isGameInstalled(appBean) ? OPERATE_UPDATE : OPERATE_DOWNLOAD;
    }

    public static List<AppBean> getUpdateGames(Context context) {
        List<AppBean> games = new ArrayList<>();
        for (Object game : GameCacheManager.getInstance().getInstallGames()) {
            if (isGameNeedUpdate((AppBean) game)) {
                games.add((AppBean) game);
            }
        }
        return games;
    }

    public static void downloadGame(Context context, final AppBean appBean, final DownloadBtnListenr listener) {
        confirmMobileNetwork(context, listener, new Runnable() {
            @Override
            public void run() {
                GameDownloadManager.getInstance().startDownload(appBean.gamePackageName, appBean);
            }
        });
    }

    public static void updateGame(Context context, AppBean appBean, DownloadBtnListenr listener) {
        downloadGame(context, appBean, listener);
    }

    public static void resumeGame(Context context, final AppBean appBean, DownloadBtnListenr listener) {
        confirmMobileNetwork(context, listener, new Runnable() {
            @Override
            public void run() {
                GameDownloadManager.getInstance().resumeDownload(appBean.gamePackageName, appBean);
            }
        });
    }

    /** Off wifi, an activity first asks whether to spend mobile data. */
    private static void confirmMobileNetwork(Context context, final DownloadBtnListenr listener, final Runnable action) {
        if (NetUtils.getNetWorkType() == 3 || !GameDownloadManager.getInstance().isNeedMobileNetworkDialog()
                || !(context instanceof Activity)) {
            action.run();
            if (listener != null) {
                listener.onDownloadClick();
            }
            return;
        }
        new HallAlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_title_tips_download))
                .setDescription(context.getString(R.string.games_mobile_network_tip))
                .setPositiveButton(context.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameDownloadManager.getInstance().setNeedMobileNetworkDialog(false);
                        action.run();
                        if (listener != null) {
                            listener.onDownloadClick();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDownloadCancel();
                        }
                    }
                }).create().show();
    }

    /** Opens the runtime host with no game (the hall's own game package). */
    public static void openGame(Context context) {
        context.startActivity(runtimeIntent(context));
    }

    public static int openGame(Context context, AppBean appBean) {
        return openGame(context, appBean, null);
    }

    public static void openGameFollowUser(Context context, AppBean appBean, String n2uId, String n2uName) {
        Bundle bundle = new Bundle();
        bundle.putString("n2uid", n2uId);
        bundle.putString("n2uname", n2uName);
        openGame(context, appBean, bundle);
    }

    public static void openGameByInvited(Context context, AppBean appBean, String inviteName) {
        Bundle bundle = new Bundle();
        bundle.putString("invitename", inviteName);
        openGame(context, appBean, bundle);
    }

    private static int openGame(Context context, AppBean appBean, Bundle bundle) {
        return openGame(context, appBean, "" + UserDataCenter.getInstance().getUserID(),
                ProfileManager.getInstance().getUserProfile().getUsername(), null, bundle, true);
    }

    /** Starts the game in the runtime host: 1 when started, 0 when the game is not installed. */
    public static int openGame(Context context, AppBean appBean, String userId, String userName, String extra,
                               Bundle bundle, boolean fromHall) {
        if (appBean == null || !isGameInstalled(appBean)) {
            return 0;
        }
        Intent intent = runtimeIntent(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("package", appBean.gamePackageName);
        intent.putExtra("abbr", appBean.gameAbbreviation);
        intent.putExtra("userid", userId);
        intent.putExtra("username", userName);
        intent.putExtra("extra", extra);
        intent.putExtra("fromhall", fromHall);
        GameDBManager.addLaunch(appBean.gamePackageName);
        context.startActivity(intent);
        return 1;
    }

    private static Intent runtimeIntent(Context context) {
        Intent intent = new Intent(context, PlatformActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean getGameLoadingOritation(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPlatformActExists() {
        return PlatformActivity.getActivity() != null;
    }

    /** 0 nothing to report, 1 the game crashed, 2 the game exited. */
    public static int getPluginGameState() {
        return pluginGameState;
    }

    public static void setPluginGameState(int state) {
        pluginGameState = state;
    }

    /** The runtime keeps no background service in this stand-in, so there is nothing to start. */
    public static void startGameService(Context context) {
    }
}
