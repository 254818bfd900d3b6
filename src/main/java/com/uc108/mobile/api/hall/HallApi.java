/*
 * Declares the hall module's operations that other modules reach through ApiManager.getHallApi().
 * Results that arrive later go through the nested listener interfaces, each taken by one request
 * method. Many methods take BaseBean, the common parent of AppBeanData and Message, so either bean
 * type-checks there.
 */
package com.uc108.mobile.api.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ct108.download.DownloadTask;
import com.ct108.plugin.callback.TcySDKListener;
import com.tencent.smtt.sdk.WebView;
import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.api.gamelibrary.bean.AllRoomInfo;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.gamelibrary.bean.AppBeanData;
import com.uc108.mobile.api.hall.bean.BottomBarBean;
import com.uc108.mobile.api.hall.bean.DeliverShareBean;
import com.uc108.mobile.api.hall.bean.HotKeyword;
import com.uc108.mobile.api.hall.bean.NewNewsLetter;
import com.uc108.mobile.api.hall.bean.RegisterConfig;
import com.uc108.mobile.api.hall.bean.Share;
import com.uc108.mobile.api.hall.listener.UpdateWebViewUI;
import com.uc108.mobile.api.hall.widget.flowerview.GiveGoodsListener;
import com.uc108.mobile.api.hallhome.bean.HomePageCardItem;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.widget.EmptyView;
import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the hall module offers the other modules; reached through ApiManager.getHallApi().
 */
public interface HallApi {

    /**
     * Declares no methods; it is only the parameter type of getGameCenterStatus, which also takes
     * a key string.
     */
    interface GameCenterStatusListener {
    }

    /**
     * Taken by openGameFollowUserOrDownload and openGameByInviteOrDownload, whose caller learns of
     * a click or a cancel through it.
     */
    interface DownloadBtnListener {
        void onDownloadClick();

        void onDownloadCancel();
    }

    /**
     * Taken by shareApp; its three methods cover completion, error and cancel.
     */
    interface ShareListener {
        void onComplete();

        void onError();

        void onCancel();
    }

    /**
     * Declares no methods; it only types the callback argument of receiveFlower.
     */
    interface ReceiveFlowerListener {
    }

    /**
     * Declares no methods; it only types the callback argument of sendWantFlowerMsg.
     */
    interface SendWantFlowerListener {
    }

    /**
     * Declares no methods; both startByRecordCode and startByRecordUrl take it.
     */
    interface OnDialogListener {
    }

    /**
     * Declares no methods; it only types the argument of requestFindGameMenus.
     */
    interface RequestFindGameListener {
    }

    /**
     * Declares no methods; it only types the callback of getRoomInfoByNoForEnter.
     */
    interface GetRoomByNoForEnterInfoListener {
    }

    /**
     * Declares no methods; it only types the callback of getRoomInfo.
     */
    interface GetRoomInfoListener {
    }

    /**
     * Declares no methods; it only types the callback of getRecordByCode.
     */
    interface GetRecordByCodeListener {
    }

    /**
     * Declares no methods; it only types the argument of getHotKeyWords.
     */
    interface HotKeyWordsListener {
    }

    /**
     * Returns an int id, the same type that AccountApi.getLastTcyUserId and getMyNickname use.
     */
    int getUserId();
    void resetActivityBg(Context context);
    String getMyAvatar();
    /**
     * Takes the same Message bean that getCenterMessages returns; the bean's read state lives in
     * its isRead string.
     */
    void setMessageIsRead(Message message);
    void deleteMsg(Message message);
    void getGameCenterStatus(GameCenterStatusListener gameCenterStatusListener, String key);
    BaseBean getSocialSupportGameBean(String abbreviation);
    /**
     * Takes no mode, unlike AppBean.getGameAreaName(int, boolean), where isQuick picks
     * quickAreaName over areaName for the mode found.
     */
    String getGameAreaName(AppBeanData appBeanData, boolean isQuick);
    String getGameVersionName(Context context, BaseBean baseBean);
    /**
     * Any BaseBean type-checks here, so an AppBeanData from getAppBeanByAbbreviation or
     * getAppCache can be passed directly.
     */
    boolean isGameInstalled(Context context, BaseBean baseBean);
    boolean isGameNeedUpdate(Context context, BaseBean baseBean);
    void openGameFollowUser(Context context, BaseBean baseBean, String n2uId, String n2uName);
    void openGameByInvite(Context context, BaseBean baseBean, String inviteName);
    void openGameFollowUserOrDownload(Context context, BaseBean baseBean, String n2uId, String n2uName, DownloadBtnListener listener);
    void openGameByInviteOrDownload(Context context, BaseBean baseBean, String inviteName, DownloadBtnListener listener);
    /**
     * The three overloads differ by their fourth parameter: none, a boolean, or a code string. A
     * literal null as the fourth argument can only match the String overload.
     */
    void showEventWebActivity(Context context, String webviewUrl, String toolBarName);
    void showEventWebActivity(Context context, String webviewUrl, String toolBarName, boolean isFromNewNewsletter);
    void showEventWebActivity(Context context, String webviewUrl, String toolBarName, String code);
    String getShowTime(long times);
    void showImageViewActivity(Context context, String imageUrl);
    /**
     * Unlike the single-URL overload, this one needs an Activity and takes a list with the index
     * to show first.
     */
    void showImageViewActivity(Activity context, List<String> imageUrls, int index);
    String getBlackAppFirstTime();
    String getEngineVersion();
    /**
     * Returns the plain data type; wrapping it with new AppBean(data) gives the mode lookups, and
     * the wrapper shares its mode list.
     */
    AppBeanData getAppBeanByAbbreviation(String abbreviation);
    String getSendFlowerTime();
    String getSendFlowerUserid();
    void deleteCenterMessages();
    /**
     * The same Message beans are taken by setMessageIsRead, deleteMsg and
     * openMessageDetailActivity.
     */
    List<Message> getCenterMessages();
    boolean getIsInUserTaskTime();
    void setIsInUserTaskTime(boolean isInUserTaskTime);
    int getLaunchTimes(String packageName);
    void setFirstToVersion(boolean isFirst, String version);
    /**
     * The flag is looked up by the version string passed in; setFirstToVersion takes the same
     * string with the value.
     */
    boolean getFirstToVersion(String version);
    boolean getShowIntroduction();
    int getLastVersion();
    void shareApp(Activity activity, int platform, ShareListener listener);
    /**
     * Takes the three arguments of Activity.onActivityResult, as does onShareActivityResult.
     */
    void shareQQOnActivityResult(int requestCode, int resultCode, Intent data);
    void showShareApp2WXActivity(Activity context, Share share);
    void showMyGameActivity(Activity context);
    void showIdentifyShareActivity(Activity context, int gameGold, int myChip, int uid);
    void showGiftWebActivity(Activity activity, String url, String packageName, BaseBean baseBean);
    void showFriendGameListActivity(Activity context, List<BaseBean> gameList);
    void showGameManagementActivity(Activity context);
    RegisterConfig getRegisterConfig();
    void setShowIntroduction(boolean showIntroduction);
    boolean isPlatformActExists(Context context);
    void stopGameAndStopService(Context context);
    void exitHallapplication();
    void setKeyLastVersion(int versionCode);
    /**
     * Looks the game up by the same appId string that AppBeanData.appId holds and that
     * isAppBeanNull takes; replaceAppCache takes a whole BaseBean instead.
     */
    AppBeanData getAppCache(String appId, boolean needReplace);
    void checkBackCount(Activity context, int keyBackCount);
    boolean isAppBeanNull(String appId);
    boolean getOpenSilentDownload();
    void setOpenSilentDownload(boolean openSilentDownload);
    void checkSilentDownload();
    void pauseSilentDownload();
    void checkUpdate(Context context);
    /**
     * The two-argument overload passes neither needToast nor judgeIgnoreVersion, so its behaviour
     * for them is left to the implementation.
     */
    void checkUpdate(Context context, boolean needToast, boolean judgeIgnoreVersion);
    void checkReport();
    String getIconUrl(String url);
    boolean dealWithFunctionCode(Activity activity, String code);
    List<BaseBean> getInstalledGames(Context context);
    /**
     * Adds onlyGetAppsUseFrequently to the overload above; both return BaseBean lists.
     */
    List<BaseBean> getInstalledGames(Context context, boolean onlyGetAppsUseFrequently);
    /**
     * Maps string keys to Long times in milliseconds, while getLaunchTimes answers a count for one
     * package name.
     */
    Map<String, Long> getLaunchTimeMillisMap();
    String getMyNickname(int userId);
    void replaceAppCache(BaseBean baseBean);
    void setGameCenterUpdateTime(String updateTime);
    String getGameCenterUpdateTime();
    long getPowerDialogShowTime(String dialogUniqueCodeName, int userId);
    /**
     * The stored time is keyed by both the dialog's name and the user id, so each user gets a
     * separate value for the same dialog.
     */
    void setPowerDialogShowTime(String dialogUniqueCodeName, int userId, long timeMillis);
    void showSpecialActivity(Activity context, String serverId, String packageIds, String pkgUrl);
    void showSpecialWebActivity(Activity context, String title, String url);
    void showNewsDetail(Activity context, int id, String title, String className);
    boolean getHasShowChannelGameTip();
    void setHasShowChannelGameTip(boolean hasShowGame);
    void showGameSearchActivity(Activity activity, String key);
    long getHallHomeAdvertisementLastShowTime();
    void setHallHomeAdvertisementLastShowTime(long lastShowTime);
    /**
     * Needs the full AppBean, not AppBeanData; build one with new AppBean(data) when only the data
     * is at hand.
     */
    void dealWithGameIconClick(AppBean appBean, Context context);
    void dealWithHomePageClick(HomePageCardItem homePageCardItem, boolean isBtnClick, Context context);
    void showSocialGameDownloadActivity(Context context, AppBean appBean, String n2uId, String n2uName, String invite);
    void showNeedCheckTcyAppUpdateByEngineDialog(Activity activity);
    void setLastUnreadInviteName(String inviteName);
    void setKeyHasNewMessageUnClick(boolean hasNewMessageUnClick);
    long getUnReadChatMessageTime();
    void setKeyUnReadChatMessageTime(long lastInviteTime);
    String getLastUnreadInviteName();
    boolean getHasNewMessageUnClick();
    void setSearchKey(String searchKey);
    String getSearchKey();
    /**
     * Combines a game bean with a download task from com.ct108.download and returns the progress
     * as an int.
     */
    int getProgress(AppBean appBean, DownloadTask downloadTask);
    int getUpdateGames(Context context);
    String getShowPlayNum(int num);
    /**
     * Takes and returns a Map of strings, while getRequestHeader returns a raw Map.
     */
    Map<String, String> setHeader(Map<String, String> parmas);
    void setGameBuildOrInitOrDownload(boolean isPluginGameBuildOrInitOrDownload);
    void showNewNewsletterActivity(Context context, NewNewsLetter mNewsLetter, boolean isOpenFromMessage);
    void openMessageCenterActivity(Context context);
    void openNewNewsLetterCenterActivity(Context context);
    void openMessageDetailActivity(Context context, Message message, boolean b);
    /**
     * The WebView here is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so a platform
     * WebView does not fit this parameter.
     */
    void addJavascriptInterface(Activity activity, WebView webView, UpdateWebViewUI updateWebViewUI, EmptyView emptyView, TextView tv_title, String interfaceName);
    Map getRequestHeader();
    void installApk(String apkPath, String packageName);
    HashMap<String, Object> getLogsdkHashMap();
    void exit();
    void receiveFlower(String nickName, ReceiveFlowerListener listener);
    void startActivityByPushJumpInfo(Context ctx, Map<String, String> info, boolean easyRaise);
    void doOpenAppFunction(Activity context);
    void sendWantFlowerMsg(int userId, String msg, String chatId, String name, SendWantFlowerListener sendWantFlowerListener);
    void setTag(Context context, boolean isDebug);
    void setLastLoginTime(long lastLoginTime);
    boolean isInMainProcess(Context context);
    void initHallDownloadManager();
    void initNetWorkInfo(Context context);
    void initShareSDk(Context context);
    boolean isWebbaseActivity(Activity activity);
    void initQbsdk(Context context);
    int getTcyappUpdateState();
    void setTcyappUpdateState(int state);
    void checkTcyAppUpdate(Activity activity);
    void initAliHttpDns(Context context);
    void addPreResolveHosts(ArrayList<String> urls);
    /**
     * initTcyPluginWrapper takes a TcySDKListener; the lifecycle methods below take only a
     * Context, plus an Intent or activity-result arguments where named.
     */
    void initTcyPluginWrapper(Context context, TcySDKListener listener);
    void onResumeTcyPluginWrapper(Context context);
    void onPauseTcyPluginWrapper(Context context);
    void onDestoryTcyPluginWrapper(Context context);
    void onStartTcyPluginWrapper(Context context);
    void onStopTcyPluginWrapper(Context context);
    void finishTcyPluginWrapper(Context context);
    void onNewintentTcyPluginWrapper(Context context, Intent intent);
    /**
     * Takes the Context followed by the three arguments of Activity.onActivityResult.
     */
    void onActivityResultTcyPluginWrapper(Context context, int requestCode, int resultCode, Intent data);
    void onRestartTcyPluginWrapper(Context context);
    void setTopContext(Context context);
    boolean getHaveShowTipsMygamecard();
    void setHaveShowTipsMygamecard();
    /**
     * The search history is exchanged as one String, added to one keyword at a time and cleared as
     * a whole.
     */
    String getSearchKeywordHistory();
    void addSearchKeywordHistory(String keywordHistory);
    void cleanSearchKeywordHistory();
    void onShareActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Shares its name with the four-argument overload above; the two are told apart only by their
     * parameter lists.
     */
    void showIdentifyShareActivity(Activity context, int type, int fromUserId, String content, int score, int ntid, String order, String shareTitle, int numerator);
    void showNewFindGameFragmentToTag(Activity activity, int tagInforId);
    void showChooseLocationActivity(Context context);
    void setTagAndToast(Context context);
    long getLastUploadKeywordsTime();
    List<HotKeyword> getKeyWordsList();
    void getHotKeyWords(HotKeyWordsListener listener, String arg);
    void replaceKeyWord(String searchWord);
    /**
     * GameAggregationApiImpl.getGameAggregationCode returns this value whenever the
     * GAME_AGGREGATION_CODE meta-data is absent.
     */
    String getGameCode();
    void uploadSearchKeyword(List<HotKeyword> mKeyWordsList, String arg);
    boolean isNewGameLoadingActivity(Activity activity);
    void showGameDetailActivity(Activity activity, AppBeanData mData);
    void showMyGameAllActivity(Activity activity);
    /**
     * AppBeanData is a BaseBean, so a call with an AppBeanData and two more arguments resolves
     * here, and a call with the AppBeanData alone resolves to the overload above.
     */
    void showGameDetailActivity(Activity activity, BaseBean baseBean, boolean isMineGame, String soureFrom);
    boolean isBaseGameLoadingActivity(Activity activity);
    void setKeyNewsletterIsAllRead(String beanId, boolean allRead);
    boolean getKeyNewsletterIsAllRead(String beanId);
    boolean isNewGameLoadingActivityH(BaseActivity act);
    /**
     * AllRoomInfo bundles the room with the hall and game update information;
     * AppBean.getAppBean(AllRoomInfo) recovers the game, or null when its UpApp info is missing or
     * does not parse.
     */
    void enterLoading(BaseActivity activity, AllRoomInfo roomInfo, DeliverShareBean deliverShareBean, int categoryId, String orderNo, int startIndex);
    boolean isNewGameLoadingActivityV(BaseActivity act);
    void startByRecordCode(BaseActivity activity, String recordCode, boolean exitGame, boolean isCloseApp, OnDialogListener onDialogListener);
    void requestFindGameMenus(RequestFindGameListener requestFindGameListener);
    void startByRecordUrl(BaseActivity activity, String url, String ntName, OnDialogListener onDialogListener);
    /**
     * The room is named by the same roomNo string that RoomInfo carries, within the game named by
     * appId.
     */
    void getRoomInfoByNoForEnter(GetRoomByNoForEnterInfoListener callback, String appId, String roomNo);
    void getRoomInfo(GetRoomInfoListener callback, String appId, String roomId);
    void getRecordByCode(String recordCode, GetRecordByCodeListener callback, String appId);
    void openIntroduceActivity(Activity activity, String name);
    void getProfileData(Context ctx);
    void openImageViewActivity(Context ctx, String imageUrl);
    boolean isBottomBarVaild(List<BottomBarBean> mList);
    void giveFlower(GiveGoodsListener listener, String toUserId, String inviteName, int position);
    void showHallhomeActivity(Activity activity, int newsLetterFlagtype, boolean isRecreate, boolean isAdvertisementOver);
    /**
     * Shares its name with the four-argument overload above; the two are told apart only by their
     * parameter lists.
     */
    void showHallhomeActivity(Activity mActivity, String gamesIds, boolean isBrocastOver);
}
