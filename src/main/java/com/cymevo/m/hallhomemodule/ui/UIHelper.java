/*
 * Static navigation helpers. Each showHallHomeActivity overload forwards to the next one, filling
 * in defaults of null, 0, false and false. The last overload ignores all its arguments and only
 * shows a toast. showLoginActivity passes its arguments straight to the account API.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;

import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.mobile.api.apimanager.ApiManager;

public class UIHelper {
    public static void showHallHomeActivity(Activity curActivity) {
        showHallHomeActivity(curActivity, null);
    }

    public static void showHallHomeActivity(Activity curActivity, String hallHomeType) {

        showHallHomeActivity(curActivity, hallHomeType, 0);
    }

    private static void showHallHomeActivity(Activity curActivity, String hallHomeType, int fromBottomBar) {
        showHallHomeActivity(curActivity, hallHomeType, fromBottomBar, false);
    }

    private static void showHallHomeActivity(Activity curActivity, String hallHomeType, int fromBottomBar, boolean isRoomFinish) {
        showHallHomeActivity(curActivity, hallHomeType, fromBottomBar, isRoomFinish, false);
    }

    /**
     * 主页已删除，只弹出提示
     */
    private static void showHallHomeActivity(Activity curActivity, String hallHomeType, int fromBottomBar, boolean isRoomFinish, boolean isSetTargetTabOnly) {
        // None of the arguments are used, the activity included, so the result is the same toast
        // whatever is passed.
        ToastUtils.showToast("主页已经删除了", 0);
    }

    /**
     * 弹出登录界面
     *
     * @param isOfficialSourceAccountLogin 是否使用官方账号登录
     * @param isFromChessRoom              是否来房间页返回维护页
     * @param browseModeType               游客模式与否
     */
    public static void showLoginActivity(Activity activity, boolean isOfficialSourceAccountLogin, boolean isFromChessRoom, int browseModeType) {
        // All four arguments are forwarded unchanged to openLoginActivity.
        ApiManager.getAccountApi().openLoginActivity(activity, isOfficialSourceAccountLogin, isFromChessRoom, browseModeType);
    }
}
