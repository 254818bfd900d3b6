/*
 * Gathers static navigation helpers for the profile module. Apart from changeActivity, which
 * starts an explicit Intent itself, the methods forward to the hall or account API obtained from
 * ApiManager on each call, and those implementations open the screens. Overloads with fewer
 * parameters fill in defaults and delegate down a chain to the fullest variant, so a default
 * changed at one step affects every shorter overload above it. The public request-code constants
 * and the FLAG_STR key are declared here for callers to use.
 */
package com.uc108.mobile.gamecenter.profilemodule.ui;

import android.app.Activity;
import android.content.Intent;

import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBeanData;
import com.uc108.mobile.api.hall.bean.Share;
import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.util.List;

public class UIHelper {

    /**
     * The six request codes all have distinct values, so a result handler can tell them apart.
     */
    public  static final int REQUEST_CODE_NORMAL = 100;
    public static final int REQUEST_CODE_CHOOSE_AREA = 101;
    public static final int REQUEST_CODE_USER_INFO_ACTIVITY = 1004;
    public static final int REQUEST_CODE_TO_ADD_FRIEND = 121;

    public static final int REQUEST_CODE_LOCATION_CITY = 111;//选择城市
    public static final int REQUEST_CODE_LOCATION_DISTRICT = 112;//选择区县

    /**
     * Key string whose value is shown here; no method in this class reads it.
     */
    public static final String FLAG_STR = "IS_FROM_FRIENDS_LIST";


    /**
     * Starts the target with a bare explicit Intent: no extras, no flags and no result requested.
     * The activity also serves as the Intent's context, so it must be non-null.
     */
    public static void changeActivity(Activity activity, Class tClass) {
        Intent intent = new Intent(activity, tClass);
        activity.startActivity(intent);
    }
    /**
     *
     * 跳转好友列表
     * @param activity
     * @param data 传递的参数
     */
    public static void showFriendGameListActivity(Activity activity, List<BaseBean> data) {
        ApiManager.getHallApi().showFriendGameListActivity(activity,data);
    }

    /**
     * 跳转游戏管理页面
     * @param activity
     */
    public static void showGameManagementActivity(Activity activity) {
        ApiManager.getHallApi().showGameManagementActivity(activity);
    }
    /**
     * 跳转游戏详情页面
     *
     * @param currentActivity
     * @param bean
     * @param isUpdate
     */
    public static void showGameDetailActivity(Activity currentActivity, BaseBean bean, boolean isUpdate) {
         // The short overload passes an empty event id.
         showGameDetailActivity(currentActivity,bean,isUpdate,"");
    }

    /**
     *
     * @param currentActivity
     * @param bean
     * @param isUpdate
     * @param enentId
     */
    public static void showGameDetailActivity(Activity currentActivity, BaseBean bean, boolean isUpdate,String enentId){
        ApiManager.getHallApi().showGameDetailActivity(currentActivity, bean, isUpdate,enentId);
    }

    /**
     * 跳转首页
     * @param currentActivity
     * @param event
     */
    public static void showHallHomeActivity(Activity currentActivity, String event) {
        // Chain of defaults: showHallHomeActivity(a, "x") becomes tab 0, then isUpdate false, then
        // isNeedUnfinshType false. The final call is showHallhomeActivity(a, 0, false, false).
        showHallHomeActivity(currentActivity, event, 0);
    }

    /**
     * 跳转首页
     * @param currentActivity
     * @param event
     */
    public static void showHallHomeActivity(Activity currentActivity, String event , int tabIndex) {
        showHallHomeActivity(currentActivity, event, tabIndex,false);
    }


    /**
     * 跳转首页
     * @param currentActivity
     */
    public static void showHallHomeActivity(Activity currentActivity,String event,int tabIndex,boolean isUpdate) {
       showHallHomeActivity(currentActivity,event,tabIndex,isUpdate,false);
    }

    /**
     * 跳转首页
     * @param currentActivity
     */
    public static void showHallHomeActivity(Activity currentActivity,String event,int tabIndex,boolean isUpdate,boolean isNeedUnfinshType) {
        // Tab index and both flags reach the hall API unchanged.
        ApiManager.getHallApi().showHallhomeActivity(currentActivity,tabIndex,isUpdate,isNeedUnfinshType);
    }




    /**
     * 前往活动介绍页面
     * @param currentActivity
     */
    public static void showIntroductionActivity(Activity currentActivity) {
        // Passes an empty URL to the full variant.
        showIntroductionActivity(currentActivity,"");
    }

    /**
     * 前往活动介绍页面
     * @param currentActivity
     */
    public static void showIntroductionActivity(Activity currentActivity,String fullUrl) {
        ApiManager.getHallApi().openIntroduceActivity(currentActivity, fullUrl);
    }



    public static void showImageViewActivity(Activity currentActivity, List<String> pictureOrVediourlList, int index){
        // The list and the index are handed over unchanged.
        ApiManager.getHallApi().showImageViewActivity(currentActivity, pictureOrVediourlList, index);
    }

    /**
     * 跳转分享页面
     * @param currentActivity
     * @param share
     */
    public static void showShareApp2WXActivity(Activity currentActivity, Share share){
        ApiManager.getHallApi().showShareApp2WXActivity(currentActivity, share);
    }

    /**
     * 跳转我的游戏
     * @param currentActivity
     */
    public static void showMyGameActivity(Activity currentActivity){
        ApiManager.getHallApi().showMyGameActivity(currentActivity);
    }


    public static void showLoginActivity(Activity currentActivity){
        // Defaults: isPartment true, onlyOneLoginOrRegister false and request code -1, all passed
        // to the account API as they are.
        showLoginActivity(currentActivity,true,false,-1);
    }

    /**
     * 跳转到登陆界面
     * @param currentActivity             当前Activity
     * @param isPartment
     * @param onlyOneLoginOrRegister
     * @param requestCode
     */
    public static void showLoginActivity(Activity currentActivity, boolean isPartment, boolean onlyOneLoginOrRegister,int requestCode) {
        ApiManager.getAccountApi().openLoginActivity(currentActivity, isPartment, onlyOneLoginOrRegister, requestCode);
    }

    public static void showTongbaoChoosePaywayActivity(Activity currentActivity,int type,int SrcSource,long tongbao,String ylChoujiangKey) {

    }


    /**
     * 打开认证分享页面
     * @param context           上下文
     * @param gameId            游戏id
     * @param matchroomId       赛场id
     * @param takePartLevel     参赛等级
     */
    public static void showIdentifyShareActivity(Activity context, int gameId, int matchroomId, int takePartLevel) {
        ApiManager.getHallApi().showIdentifyShareActivity(context,gameId,matchroomId,takePartLevel);
    }

    /**
     * 打开认证分享页面
     * @param context           上下文
     * @param gameId            游戏id
     */
    public static void showIdentifyShareActivity(Activity context, int gameId) {
        // Match room id and participation level both default to 0.
        showIdentifyShareActivity(context,gameId,0,0);
    }


    public static void showGiftWebActivity(Activity currentActivity,String url,String title){
        // Uses a null app bean when no game data is attached.
        showGiftWebActivity(currentActivity,url,title,null);
    }
    /**
     * 跳转礼包页面
     * @param currentActivity
     * @param url
     * @param title
     */
    public static void showGiftWebActivity(Activity currentActivity,String url,String title,AppBeanData appBean){
        ApiManager.getHallApi().showGiftWebActivity(currentActivity, url, title,appBean);
    }




}
