/*
 * Opens the account module's screens. The hall home and introduction screens go through the hall
 * API from ApiManager, while the login screen is started directly with an Intent that carries its
 * flags. The showHallHomeActivity overloads each add one default (tab 0, then false, then false)
 * and all end in the four-argument form. finishAllLoginActivity closes every activity in
 * BaseActivity.mActivities, whatever its type.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui;

import android.app.Activity;
import android.content.Intent;

import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basecontent.BaseActivity;

public class UIHelper {
    public static final int REQUEST_CODE_NORMAL = 100;
    public static final int REQUEST_CODE_CHOOSE_AREA = 101;
    public static final int REQUEST_CODE_LOCATION_CITY = 111;
    public static final int REQUEST_CODE_LOCATION_DISTRICT = 112;
    public static final int REQUEST_CODE_TO_ADD_FRIEND = 121;
    public static final  String FLAG_STR= "IS_FROM_FRIENDS_LIST";

    public static void showHallHomeActivity(Activity mActivity) {
        showHallHomeActivity(mActivity, 0);
    }

    public static void showHallHomeActivity(Activity mActivity, int tabNumber) {
        showHallHomeActivity(mActivity, tabNumber, false);
    }

    public static void showHallHomeActivity(Activity mActivity, int tabNumber, boolean isFromToast) {
        showHallHomeActivity(mActivity, tabNumber, isFromToast, false);
    }

    /**
     * 显示大厅首页Activity
     */
    public static void showHallHomeActivity(Activity mActivity, int tabNumber, boolean isFromToast, boolean isFromGame) {
        ApiManager.getHallApi().showHallhomeActivity(mActivity, tabNumber, isFromToast, isFromGame);
    }

    public static void showIntroductionActivity(Activity activity) {
        showIntroductionActivity(activity, "");
    }

    public static void showIntroductionActivity(Activity activity, String toastContent) {
        ApiManager.getHallApi().openIntroduceActivity(activity, toastContent);
    }

    public static void showLoginActivity(Activity activity) {
        // The defaults are back allowed, no kick-out notice, and -1 for deliverShareBean.
        showLoginActivity(activity, true, false, -1);
    }

    public static void showLoginActivity(Activity activity, boolean haveBack, boolean isShowKickOut, int deliverShareBean) {
        // The extra keys must match the names the receiving screen reads, and "isLogin" is set to
        // true on every call.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isLogin", true);
        intent.putExtra("haveBack", haveBack);
        intent.putExtra("isKickOut", isShowKickOut);
        intent.putExtra("deliverShareBean", deliverShareBean);
        activity.startActivity(intent);
    }

    public static void finishAllLoginActivity() {
        // Walks the shared static activity list and calls finish on each entry, not only on login
        // screens.
        for (Activity activity : BaseActivity.mActivities) {
            activity.finish();
        }
    }

    public static void showPhoneRegisterStep1Activity(Activity mActivity) {
    }
}
