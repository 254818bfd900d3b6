/*
 * Handles this app's own update. parseCheckResponse turns the backend JSON into a CheckResponse,
 * and onCheckResult acts on it whether the answer came from checkUpdateTcyApp's request or from a
 * room's info. For a valid newer version, the app is cached as an AppBean, the listener is told,
 * and then one of three things happens: a forced update opens StrongUpdateActivity, a remembered
 * ignored version stays silent, or a dialog offers to download. CheckParams decides which toasts
 * and dialogs appear, and the ignored version persists in GameLibraryConfigManager.
 */
package com.uc108.mobile.gamecenter.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.basecontent.dialog.HallAlertDialog;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.download.HallBroadcastManager;
import com.uc108.mobile.gamecenter.request.HallRequestManager;
import com.uc108.mobile.gamecenter.ui.StrongUpdateActivity;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import org.json.JSONObject;

/**
 * This app's own update: the backend's check-update answer, the update dialog and the forced update.
 */
public class TcyUpdateUtil {
    /**
     * These values match the backend's "State" field as read by parseCheckResponse.
     */
    public static final int STATE_NO_UPDATE = 1;
    public static final int STATE_UPDATE = 2;
    public static final int STATE_FORCE_UPDATE = 3;
    /**
     * Holds the version the user last cancelled in the update dialog; it is read back only when
     * judgeIgnoreVersion is set.
     */
    private static final String KEY_IGNORE_VERSION = "TCYAPP_IGNORE_VERSION";

    /** state 1 no update, 2 an update, 3 a forced update; an update needs a version and a download URL. */
    public static class CheckResponse {
        public int state;
        public String version;
        public String url;
        public String size;
        public String description;

        /**
         * Any state other than 1, 2 or 3 is invalid, including the 0 that optInt returns when
         * "State" is missing.
         */
        public boolean isVaild() {
            if (state == STATE_NO_UPDATE) {
                return true;
            }
            return (state == STATE_UPDATE || state == STATE_FORCE_UPDATE)
                    && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(url);
        }
    }

    /**
     * All flags default to false, so a fresh instance shows no toast or dialog and ignores no
     * version.
     */
    public static class CheckParams {
        public boolean showManagerAct;
        public boolean judgeIgnoreVersion;
        public boolean needDialog;
        public boolean needToast;
    }

    public interface OnUpdateGameManagerCountsListener {
        void onUpdate();
    }

    /**
     * Reads {"Data":{"State":2,"Version":"2.1.0","DownloadUrl":"...","Size":"30M","Description":"..."}},
     * or the same fields at the top level (a room's update info). Null for no object.
     */
    public static CheckResponse parseCheckResponse(JSONObject object) {
        if (object == null) {
            return null;
        }
        // When there is no "Data" object, the fields are read from the top level instead.
        JSONObject data = object.optJSONObject("Data");
        if (data == null) {
            data = object;
        }
        CheckResponse response = new CheckResponse();
        // Missing fields do not fail here: optInt gives 0 and optString gives "", so isVaild
        // rejects the response later.
        response.state = data.optInt("State");
        response.version = data.optString("Version");
        response.url = data.optString("DownloadUrl");
        response.size = data.optString("Size");
        response.description = data.optString("Description");
        return response;
    }

    public static void checkUpdateTcyApp(final Activity activity, final CheckParams params,
                                         final OnUpdateGameManagerCountsListener listener) {
        // The check runs asynchronously, and the result is handled by onCheckResult with the same
        // activity and params.
        HallRequestManager.getInstance().checkUpgrade(new HallRequestManager.CheckUpgradeListener() {
            @Override
            public void onResult(CheckResponse response) {
                onCheckResult(activity, params, response, listener);
            }

            @Override
            public void onError(String error) {
                // On a request error only the optional toast appears; the listener is not called.
                if (params.needToast) {
                    ToastUtils.showToastNoRepeat(R.string.games_update_check_fail);
                }
            }
        });
    }

    /** Acts on an update check's answer, whether fetched here or carried by a room's info. */
    public static void onCheckResult(Activity activity, CheckParams params, CheckResponse response,
                                      OnUpdateGameManagerCountsListener listener) {
        // A null or invalid answer reports the same failure toast as a request error.
        if (response == null || !response.isVaild()) {
            if (params.needToast) {
                ToastUtils.showToastNoRepeat(R.string.games_update_check_fail);
            }
            return;
        }
        if (response.state == STATE_NO_UPDATE) {
            if (params.needToast) {
                ToastUtils.showToastNoRepeat(R.string.games_update_newest);
            }
            return;
        }
        // The app's own package becomes one more cached app, which StrongUpdateActivity and the
        // download manager take it from.
        final AppBean bean = new AppBean();
        bean.gamePackageName = GameUtils.getPackageName();
        bean.appType = 1;
        bean.gameVersion = response.version;
        bean.gameSize = response.size;
        bean.downloadUrl = response.url;
        // The cache entry is replaced before the listener runs, so the listener already sees the
        // new version.
        GameCacheManager.getInstance().replaceAppCache(bean);
        if (listener != null) {
            listener.onUpdate();
        }
        // A forced update comes before the ignore-version and needDialog checks, so neither can
        // stop it.
        if (response.state == STATE_FORCE_UPDATE) {
            activity.startActivity(new Intent(activity, StrongUpdateActivity.class));
            return;
        }
        final String version = response.version;
        // For example, cancelling the dialog for "2.1.0" stores "2.1.0". A later check with
        // judgeIgnoreVersion set stays silent for "2.1.0" but shows the dialog again for "2.2.0".
        if (params.judgeIgnoreVersion
                && version.equals(GameLibraryConfigManager.getInstance().getStringValue(KEY_IGNORE_VERSION))) {
            return;
        }
        if (!params.needDialog) {
            return;
        }
        new HallAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialog_title_tips))
                .setDescription(TextUtils.isEmpty(response.description)
                        ? activity.getString(R.string.games_update_found, version) : response.description)
                .setPositiveButton(activity.getString(R.string.games_update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The update way is read when the button is pressed, not when the dialog
                        // is built, and is passed along with the cached bean.
                        int updateWay = GameLibraryConfigManager.getInstance().getIntValue("TCYAPP_UPDATE_WAY");
                        GameDownloadManager.getInstance().startTcyAppDownload(bean, updateWay);
                    }
                })
                .setNegativeButton(activity.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling marks this version as ignored for later checks and broadcasts
                        // the cancellation.
                        GameLibraryConfigManager.getInstance().setStringValue(KEY_IGNORE_VERSION, version);
                        HallBroadcastManager.getInstance().sendUpdateTcyAppCancleBroadcast();
                    }
                }).create().show();
    }

    /** A game's engine needs a newer app: offers to check for an update. */
    public static void showNeedCheckTcyAppUpdateByEngineDialog(final Activity activity) {
        new HallAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialog_title_tips))
                .setDescription(activity.getString(R.string.games_engine_needs_update))
                .setPositiveButton(activity.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // judgeIgnoreVersion stays false, so a version the user ignored earlier is
                        // still offered. No listener is passed.
                        CheckParams params = new CheckParams();
                        params.needDialog = true;
                        params.needToast = true;
                        checkUpdateTcyApp(activity, params, null);
                    }
                })
                .setNegativeButton(activity.getString(R.string.dialog_cancel), null)
                .create().show();
    }
}
