/*
 * Provides static helpers that open screens from an Activity. Some build an explicit Intent with
 * extras and start it, while others delegate to ApiManager.getAccountApi(). Short public overloads
 * fill in default arguments and forward to a longer overload, so callers only pass what differs
 * from the defaults.
 */
package com.uc108.mobile.gamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.hall.bean.News;
import com.uc108.mobile.api.hall.bean.Share;
import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * UI帮助类
 */
public class UIHelper {

    /**
     * The constant is package-private, so only classes in this package can use it.
     */
    static final int REQUEST_CODE_USER_INFO_ACTIVITY = 1004;

    /**
     * 显示活动
     *
     * @param context
     * @param url
     * @param toolBarName
     */
    public static void startEventActivity(Activity context, String url, String toolBarName) {
        // The URL and toolbar title travel as extras under the key constants defined in
        // WebBaseActivity, which the started activity can read.
        Intent intent = new Intent(context, EventWebActivityActivity.class);
        intent.putExtra(WebBaseActivity.TYPE_URL, url);
        intent.putExtra(WebBaseActivity.TYPE_TOOLBARNAME, toolBarName);
        context.startActivity(intent);
    }

    /**
     * 显示忘记密码
     * @param context
     */
    public static void showFindPwdActivity(Activity context) {
        // Opening the find-password screen is left to the account API and takes only the context.
        ApiManager.getAccountApi().openFindPwd(context);
    }

    public static void showHallHomeActivity(Activity context) {
        // Forwards the defaults: no main key (null), game id 0, and both isOpenGame and isStartBoy
        // false.
        showHallHomeActivity(context, null, 0, false, false);
    }

    public static void showShareApp2WXActivity(Activity context, String title, String desc, String url, String imageResource, String shareImageUrl, String shareTarget, int type, boolean isCloseWebView) {
    }

    public static void showShareApp2WXActivity(Activity context, Share share) {
    }

    private static void showHallHomeActivity(Activity context, String mainKey, int gameId,
                                             boolean isOpenGame, boolean isStartBoy) {
    }

    public static void showMessageDetail(Activity context, Message message, boolean isLongClick) {
    }

    public static void showNewsDetail(Activity context, News news) {
    }

    public static void showIntroductionActivity(final Activity context) {
        // Passes an empty string as the from value.
        showIntroductionActivity(context, "");
    }

    private static void showIntroductionActivity(final Activity context, String from) {
    }

    public static void showMyGameActivity(Activity context) {
    }

    public static void showFriendGameListActivity(Activity context, List<BaseBean> appBeanList) {
    }

    public static void showAllMyGameActivity(Activity context) {
    }

    public static void showGameLoadingActivity(Activity context, String packageName, AppBean appBean, boolean ignoreStatistics) {
    }

    public static void showGameManagementActivity(Activity context) {
    }

    public static void showImageViewActivity(Activity activity, List<String> imageUrls, int pagerPosition) {
    }

    /**
     * 显示图片展示界面
     *
     * @param activity
     * @param imgUrl
     */
    public static void showImageViewActivity(Activity activity, String imgUrl) {
        // Wraps the single URL in a one-element list and opens it at position 0, so showing one
        // image goes through the same path as showing a gallery.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imgUrl);
        UIHelper.showImageViewActivity(activity, imageUrls, 0);
    }

    public static void showSocialGameDownloadActivity(Context context, AppBean appBean, String adUrl, String location, String eventName) {
    }

    public static void showSpecialWebActivity(Activity context, String webviewUrl, String toolBarName) {
    }

    public static void showSpecialActivity(Activity context, String webviewUrl, String toolBarName, String event) {
    }

    public static void showIdentifyShareActivity(Activity ctx, int shareCancelCount, int total, int fromType) {
    }

    public static void showShareApp2WXActivity(Activity context, String title, String desc, String url, String imageResource, String shareImageUrl, boolean isCloseWebView) {
    }

    public static void showGiftWebActivity(Activity context, String url, String name,
                                           AppBean appBean) {
    }

    public static void showLoginActivity(Activity context, boolean cancelable, boolean fromWelcome, int requestCode) {
        // All four arguments go to the account API unchanged.
        ApiManager.getAccountApi().openLoginActivity(context, cancelable, fromWelcome, requestCode);
    }

    public static void showLoginActivity(Activity context) {
        // The defaults are a cancelable login (true), fromWelcome false, and request code -1.
        showLoginActivity(context, true, false, -1);
    }

    public static void showFirstLoginActivity(Activity context, int requestCode) {
        // Unlike showLoginActivity, this takes no cancelable or fromWelcome flags and passes only
        // the request code.
        ApiManager.getAccountApi().openFirstLoginActivity(context, requestCode);
    }

    public static void showGameSearchActivity(Activity context, String keyword) {
    }
}
