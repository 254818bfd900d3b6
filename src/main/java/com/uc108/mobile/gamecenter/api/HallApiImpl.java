/*
 * Implements HallApi for the hall module by passing each call on to a game-library, share, update,
 * plugin, web or storage helper; methods with empty bodies do nothing. The class keeps no state of
 * its own. Flags, timestamps and strings are read and written under literal keys in
 * HallConfigManager, HomeConfigManager and GameLibraryConfigManager, so a getter and its setter
 * agree only because they spell the key the same way. The game-opening methods wrap the caller's
 * BaseBean in an AppBean, check whether the game is installed and current, and then either open it
 * or choose a download action from the download task's operate state. Sharing runs from shareApp,
 * which fills a parameter map from the stored share config or built-in defaults, into doShare,
 * which converts the platform code and hands the map to CtShareSDK.
 */
package com.uc108.mobile.gamecenter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ct108.download.DownloadTask;
import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.plugin.callback.TcySDKListener;
import com.ct108.sdk.CT108SDKManager;
import com.ct108.sdk.profile.ProfileManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.uc108.ctimageloader.HallImageLoader;
import com.uc108.ctimageloader.data.ImageData;
import com.uc108.ctimageloader.database.PortraitImageDataOperator;
import com.uc108.ctimageloader.listener.CtImageLoadingListener;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.BitmapUtils;
import com.uc108.gamecenter.commonutils.utils.ChannelUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.httpdnsmodule.AliHttpDNSUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.api.gamelibrary.bean.AllRoomInfo;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.gamelibrary.bean.AppBeanData;
import com.uc108.mobile.api.gamelibrary.bean.GameMode;
import com.uc108.mobile.api.hall.HallApi;
import com.uc108.mobile.api.hall.bean.BottomBarBean;
import com.uc108.mobile.api.hall.bean.DeliverShareBean;
import com.uc108.mobile.api.hall.bean.HotKeyword;
import com.uc108.mobile.api.hall.bean.NewNewsLetter;
import com.uc108.mobile.api.hall.bean.News;
import com.uc108.mobile.api.hall.bean.RegisterConfig;
import com.uc108.mobile.api.hall.bean.Share;
import com.uc108.mobile.api.hall.listener.UpdateWebViewUI;
import com.uc108.mobile.api.hall.widget.flowerview.GiveGoodsListener;
import com.uc108.mobile.api.hallhome.bean.HomePageCardItem;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.widget.EmptyView;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.ctsharesdk.CtShareSDK;
import com.uc108.mobile.ctsharesdk.listener.CtShareListener;
import com.uc108.mobile.ctsharesdk.tools.Utils;
import com.uc108.mobile.databasemanager.bean.BaseBean;
import com.uc108.mobile.gamecenter.HallModule;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.application.HallApplication;
import com.uc108.mobile.gamecenter.cache.HallCacheManager;
import com.uc108.mobile.gamecenter.db.HallDbManager;
import com.uc108.mobile.gamecenter.download.HallDownloadManager;
import com.uc108.mobile.gamecenter.download.NetworkBroadcastReceiver;
import com.uc108.mobile.gamecenter.request.RequestHeaderUtils;
import com.uc108.mobile.gamecenter.ui.EventWebActivityActivity;
import com.uc108.mobile.gamecenter.ui.UIHelper;
import com.uc108.mobile.gamecenter.ui.WebBaseActivity;
import com.uc108.mobile.gamecenter.util.CommonUtil;
import com.uc108.mobile.gamecenter.util.CustomH5InterfaceListener;
import com.uc108.mobile.gamecenter.util.DeviceUtil;
import com.uc108.mobile.gamecenter.util.HallConfigManager;
import com.uc108.mobile.gamecenter.util.HallFunctionCodeManager;
import com.uc108.mobile.gamecenter.util.HallHomePageClickManager;
import com.uc108.mobile.gamecenter.util.PackageUtils;
import com.uc108.mobile.gamecenter.util.TcyUpdateUtil;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.db.GameDBManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;
import com.uc108.mobile.gamelibrary.util.SortGameUtils;
import com.uc108.mobile.library.mcagent.BusinessUtils;
import com.uc108.mobile.tcy.userlibrary.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tcy.log.sdk.model.beans.InitInfo;

/**
 * Has no fields, so every call reads from singletons and static helpers. Any two instances
 * therefore behave the same, and calls may come in any order, except where a named init method
 * must run first.
 */
public class HallApiImpl implements HallApi {
    /**
     * Takes the user id from the logged-in profile. When that id is 0 it falls back to the account
     * API's real-name user id. Other methods here that build per-user keys through this method get
     * the same fallback.
     */
    @Override
    public int getUserId() {
        int userId = ProfileManager.getInstance().getUserProfile().getUserId();
        if (userId == 0) {
            userId = ApiManager.getAccountApi().getRealNameUserid();
        }
        return userId;
    }

    @Override
    public void resetActivityBg(Context context) {

    }

    /**
     * Prefers the portrait cached in the portrait image table under the current user id as a
     * string, and uses it only when its url is non-empty. Otherwise it falls back to the portrait
     * url in UserDataCenter, and returns null when UserDataCenter has no portrait data at all.
     */
    @Override
    public String getMyAvatar() {
        ImageData userAvatarImageData = PortraitImageDataOperator.getUserAvatar(String.valueOf(
                getUserId()));
        if (userAvatarImageData != null && !TextUtils.isEmpty(userAvatarImageData.url)) {
            return userAvatarImageData.url;
        }
        return UserDataCenter.getInstance().getPortraitData() == null ? null : UserDataCenter
                .getInstance().getPortraitData().portraiturl;
    }

    /**
     * 设置消息状态为已读
     */
    @Override
    public void setMessageIsRead(Message message) {
        // The flag is set on the message object before it is written, because replaceIntoMessage
        // stores the whole record. Persisting first would save the old unread state.
        message.setIsRead("1");
        HallDbManager.replaceIntoMessage(message);
    }

    /**
     * 删除单条消息
     */
    @Override
    public void deleteMsg(Message message) {
        // Removes the database row first, then sends a local broadcast carrying the same id.
        // Receivers in this process can drop the item, and a receiver that reloads from the
        // database will no longer find it.
        HallDbManager.delMessage(Integer.valueOf(message.getId()));
        Intent intent = new Intent("MESSAGE_DEL_SINGLE");
        intent.putExtra("delMessageId", message.getId());
        BroadcastManager.getInstance().sendLocalBroadcast(intent);
    }

    @Override
    public void getGameCenterStatus(GameCenterStatusListener gameCenterStatusListener, String key) {

    }

    /**
     * Reads from the same abbreviation-keyed game cache as getAppBeanByAbbreviation and returns
     * the entry typed as BaseBean.
     */
    @Override
    public BaseBean getSocialSupportGameBean(String abbreviation) {
        return GameCacheManager.getInstance().getAppCacheByAbbr(abbreviation);
    }

    /**
     * Wraps the raw data in an AppBean and always asks for the area name of the classic game mode;
     * only the quick flag comes from the caller.
     */
    @Override
    public String getGameAreaName(AppBeanData appBeanData, boolean isQuick) {
        return new AppBean(appBeanData).getGameAreaName(GameMode.MODE_CLASSIC, isQuick);
    }

    /**
     * This and the game-status methods below cast the BaseBean to AppBeanData, so passing any
     * other BaseBean subtype throws ClassCastException.
     */
    @Override
    public String getGameVersionName(Context context, BaseBean baseBean) {
        return GameUtils.getGameVersionName(new AppBean((AppBeanData) baseBean));
    }

    @Override
    public boolean isGameInstalled(Context context, BaseBean baseBean) {
        return GameUtils.isGameInstalled(new AppBean((AppBeanData) baseBean));
    }

    @Override
    public boolean isGameNeedUpdate(Context context, BaseBean baseBean) {
        return GameUtils.isGameNeedUpdate(new AppBean((AppBeanData) baseBean));
    }

    @Override
    public void openGameFollowUser(Context context, BaseBean baseBean, String n2uId, String n2uName) {
        GameUtils.openGameFollowUser(context, new AppBean((AppBeanData) baseBean), n2uId, n2uName);
    }

    @Override
    public void openGameByInvite(Context context, BaseBean baseBean, String inviteName) {
        GameUtils.openGameByInvited(context, new AppBean((AppBeanData) baseBean), inviteName);
    }

    /**
     * The install state, update state and operate state are all computed up front, even when the
     * game ends up being opened directly. The operate state comes from the download task
     * registered under the game's package name.
     */
    @Override
    public void openGameFollowUserOrDownload(Context context, BaseBean baseBean, String n2uId, String n2uName, final DownloadBtnListener listener) {
        AppBean appBean = new AppBean((AppBeanData) baseBean);
        boolean isInstalled = GameUtils.isGameInstalled(appBean);
        boolean isNeedUpdate = GameUtils.isGameNeedUpdate(appBean);
        int operateState = GameUtils.getOperateState(GameDownloadManager.getInstance().getDownloadTask(appBean.gamePackageName), appBean);
        // Adapts GameUtils' button callback to the caller's DownloadBtnListener. Each event is
        // forwarded only when a listener was given, so a null listener is accepted and the events
        // are simply dropped.
        GameUtils.DownloadBtnListenr downloadBtnListenr = new GameUtils.DownloadBtnListenr() {
            @Override
            public void onDownloadClick() {
                if (listener != null) {
                    listener.onDownloadClick();
                }
            }

            @Override
            public void onDownloadCancel() {
                if (listener != null) {
                    listener.onDownloadCancel();
                }
            }
        };
        // Only an installed game that needs no update is opened at once. Every other case falls
        // through to the operate-state branches, and an operate state matching none of the four
        // checked constants does nothing.
        if (isInstalled && !isNeedUpdate) {
            GameUtils.openGameFollowUser(context, appBean, n2uId, n2uName);
        } else {
            // 未安装或需要更新时按下载状态处理
            if (operateState == GameUtils.OPERATE_DOWNLOAD) {
                GameUtils.downloadGame(context, appBean, downloadBtnListenr);
            } else if (operateState == GameUtils.OPERATE_UPDATE) {
                GameUtils.updateGame(context, appBean, downloadBtnListenr);
            } else if (operateState == GameUtils.OPERATE_DOWNLOADING) {
                // When a download is already running, the social download screen is shown with the
                // follow-user id and name and an empty invite name, instead of starting a second
                // download.
                UIHelper.showSocialGameDownloadActivity(context, appBean, n2uId, n2uName, "");
            } else if (operateState == GameUtils.OPERATE_RESUME) {
                GameUtils.resumeGame(context, appBean, downloadBtnListenr);
            }
        }
    }

    /**
     * Follows the same decision order as openGameFollowUserOrDownload, but carries an invite name
     * instead of a follow-user id and name.
     */
    @Override
    public void openGameByInviteOrDownload(Context context, BaseBean baseBean, final String inviteName, final DownloadBtnListener listener) {
        AppBean appBean = new AppBean((AppBeanData) baseBean);
        boolean isInstalled = GameUtils.isGameInstalled(appBean);
        boolean isNeedUpdate = GameUtils.isGameNeedUpdate(appBean);
        int operateState = GameUtils.getOperateState(GameDownloadManager.getInstance().getDownloadTask(appBean.gamePackageName), appBean);
        GameUtils.DownloadBtnListenr downloadBtnListenr = new GameUtils.DownloadBtnListenr() {
            @Override
            public void onDownloadClick() {
                if (listener != null) {
                    listener.onDownloadClick();
                }
            }

            @Override
            public void onDownloadCancel() {
                if (listener != null) {
                    listener.onDownloadCancel();
                }
            }
        };
        if (isInstalled && !isNeedUpdate) {
            // Opens through whichever HallApi ApiManager returns rather than calling this instance
            // directly, and returns early so none of the download branches run.
            ApiManager.getHallApi().openGameByInvite(context, appBean, inviteName);
            return;
        }
        // 未安装或需要更新时按下载状态处理
        if (operateState == GameUtils.OPERATE_DOWNLOAD) {
            GameUtils.downloadGame(context, appBean, downloadBtnListenr);
        } else if (operateState == GameUtils.OPERATE_UPDATE) {
            GameUtils.updateGame(context, appBean, downloadBtnListenr);
        } else if (operateState == GameUtils.OPERATE_DOWNLOADING) {
            // Passes null for the follow-user id and name and carries only the invite name into
            // the download screen.
            UIHelper.showSocialGameDownloadActivity(context, appBean, null, null, inviteName);
        } else if (operateState == GameUtils.OPERATE_RESUME) {
            GameUtils.resumeGame(context, appBean, downloadBtnListenr);
        }
    }

    @Override
    public void showEventWebActivity(Context context, String webviewUrl, String toolBarName) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity, such as an application or service context. The flag is added only in
        // that case, so launches from an Activity keep the normal task stack.
        Intent intent = new Intent(context, EventWebActivityActivity.class);
        intent.putExtra("webviewUrl", webviewUrl);
        intent.putExtra("toolBarName", toolBarName);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showEventWebActivity(Context context, String webviewUrl, String toolBarName, boolean isFromNewNewsletter) {
        Intent intent = new Intent(context, EventWebActivityActivity.class);
        intent.putExtra("webviewUrl", webviewUrl);
        intent.putExtra("toolBarName", toolBarName);
        intent.putExtra("type_isfromnewnewsletter", isFromNewNewsletter);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showEventWebActivity(Context context, String webviewUrl, String toolBarName, String code) {
        // Adds a "code" extra to the web screen launch. Unlike the other two overloads it never
        // adds the new-task flag.
        Intent intent = new Intent(context, EventWebActivityActivity.class);
        intent.putExtra("webviewUrl", webviewUrl);
        intent.putExtra("toolBarName", toolBarName);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    public String getShowTime(long times) {
        return CommonUtil.getShowTime(times);
    }

    @Override
    public void showImageViewActivity(Context context, String imageUrl) {
        // Casts the context to Activity, so passing a non-Activity Context throws
        // ClassCastException.
        UIHelper.showImageViewActivity((Activity) context, imageUrl);
    }

    @Override
    public void showImageViewActivity(Activity context, List<String> imageUrls, int index) {
        UIHelper.showImageViewActivity(context, imageUrls, index);
    }

    /**
     * Returns the raw string stored under "black_app_first_time" in the game-library config.
     * Nothing in this class writes that key.
     */
    @Override
    public String getBlackAppFirstTime() {
        return GameLibraryConfigManager.getInstance().getStringValue("black_app_first_time");
    }

    @Override
    public String getEngineVersion() {
        return BusinessUtils.getEngineVersion();
    }

    @Override
    public AppBeanData getAppBeanByAbbreviation(String abbreviation) {
        return GameCacheManager.getInstance().getAppCacheByAbbr(abbreviation);
    }

    /**
     * 获得赠送鲜花的时间
     */
    @Override
    public String getSendFlowerTime() {
        // Builds the config key from getUserId, so when the profile id is 0 the real-name user id
        // is used.
        return HallConfigManager.getInstance().getSendFlowerTime("" + this.getUserId());
    }

    /**
     * 获得赠送鲜花的用户ID
     */
    @Override
    public String getSendFlowerUserid() {
        // Builds the key from the profile user id directly, without the real-name fallback that
        // getSendFlowerTime gets through getUserId. When the profile id is 0, the lookup key is
        // built from "0".
        return HallConfigManager.getInstance().getSendFlowerUserid("" + ProfileManager.getInstance().getUserProfile().getUserId());
    }

    /**
     * 删除所有消息
     */
    @Override
    public void deleteCenterMessages() {
        // Clears all stored messages before broadcasting "MESSAGE_DEL_ALL". This broadcast carries
        // no extras, unlike the single-delete broadcast.
        HallDbManager.delAllMessage();
        Intent intent = new Intent("MESSAGE_DEL_ALL");
        BroadcastManager.getInstance().sendLocalBroadcast(intent);
    }

    /**
     * 获得消息列表
     */
    @Override
    public List<Message> getCenterMessages() {
        return HallDbManager.getMessages();
    }

    /**
     * 是否处于用户任务时间
     */
    @Override
    public boolean getIsInUserTaskTime() {
        // Defaults to false when the flag has never been stored; setIsInUserTaskTime writes the
        // same key.
        return HallConfigManager.getInstance().getBooleanValue("is_in_user_task_time", false);
    }

    @Override
    public void setIsInUserTaskTime(boolean isInUserTaskTime) {
        HallConfigManager.getInstance().setBooleanValue("is_in_user_task_time", isInUserTaskTime);
    }

    @Override
    public int getLaunchTimes(String packageName) {
        return GameDBManager.getLaunchTimes(packageName);
    }

    /**
     * The key is the fixed prefix followed directly by the version string, so each version keeps
     * its own flag in HomeConfigManager.
     */
    @Override
    public void setFirstToVersion(boolean isFirst, String version) {
        HomeConfigManager.getInstance().setBooleanValue("key_first_to_version" + version, isFirst);
    }

    @Override
    public boolean getFirstToVersion(String version) {
        // Defaults to true, so a version with no stored flag reads as a first visit until
        // setFirstToVersion records false for it.
        return HomeConfigManager.getInstance().getBooleanValue("key_first_to_version" + version, true);
    }

    @Override
    public boolean getShowIntroduction() {
        return HomeConfigManager.getInstance().getBooleanValue("SHOW_INTRODUCTION", true);
    }

    /**
     * Defaults to 0 when no version was ever saved; setKeyLastVersion writes the same key.
     */
    @Override
    public int getLastVersion() {
        return HomeConfigManager.getInstance().getIntValue("last_version", 0);
    }

    @Override
    public void shareApp(final Activity activity, final int platform, final ShareListener listener) {
        // With no activity the method returns at once and the listener gets no callback.
        if (activity == null) {
            return;
        }
        // Platform code 2 needs a QQ client on the device. If none is found, a toast is shown and
        // the method returns without calling the listener.
        if (platform == 2 && !Utils.isQQClientAvailable(activity)) {
            ToastUtils.showToastNoRepeat(R.string.toast_tips_uninstasll_qq);
            return;
        }
        // The share settings come from a JSON string supplied by the profile API. Gson returns
        // null for null or empty input, and any parse exception is printed and leaves share null.
        // In all of these cases a default Share is built, so the code below never sees null.
        String keyShareJson = ApiManager.getProfileApi().getKeyShareJson();
        Share share = null;
        try {
            Gson gson = new Gson();
            share = gson.fromJson(keyShareJson, new TypeToken<Share>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (share == null) {
            share = new Share();
        }
        // 公共参数：分享类型和Activity
        final HashMap<Object, Object> cpInfo = new HashMap<>();
        // The map uses Integer keys for the share SDK fields plus the "Activity" entry. Key 0
        // starts at 2 and is overwritten with 1 only on the big-image path below.
        cpInfo.put(0, 2);
        cpInfo.put("Activity", activity);
        // Share type 2 shares a single loaded image. This branch adds no url, title or content
        // entries; it adds only the key-0 value and the bitmap.
        if (share.shareType == 2) {
            // The image loads asynchronously, so shareApp returns before sharing happens. The map
            // and listener are captured as final and filled in later, inside the callback.
            HallImageLoader.getInstance().loadImage(share.bigImgUrl, new CtImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUrl, View view) {

                }

                @Override
                public void onLoadingComplete(final int exceptionCode, String imageUrl, View view, final Bitmap bitmap, String imagePath) {
                    // The loader callback may not arrive on the main thread, so the bitmap
                    // handling and the share call are posted to the activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An exception code of 0 means the image loaded. Any other code
                            // reports onError and shares nothing.
                            if (exceptionCode == 0) {
                                cpInfo.put(0, 1);
                                // Compresses the loaded bitmap against 400 by 400 bounds before it
                                // is stored under key 6 and shared.
                                Bitmap bitmapCompress = BitmapUtils.compressBitmap(bitmap, 400, 400);
                                cpInfo.put(6, bitmapCompress);
                                LogUtil.d("thmShare sharBigImg313");
                                doShare(platform, cpInfo, listener);
                            } else {
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // 配置URL 可选
            // 未配置时使用默认的下载链接
            if (TextUtils.isEmpty(share.url)) {
                cpInfo.put(8, String.format(activity.getString(R.string.share_url), ChannelUtils.getTcyChannel()));
            } else {
                cpInfo.put(8, share.url);
            }
            // 配置图片 可选
            if (TextUtils.isEmpty(share.imgUrl)) {
                // With no configured image url, the app launcher icon is decoded and passed as a
                // bitmap under key 6. When an image url is configured, it goes under key 5
                // instead, so only one of the two keys is set.
                Bitmap bitmapDefault = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
                // Scales only when both sides exceed 100 pixels, and always to exactly 100 by 100,
                // so the aspect ratio is not kept. A 192x192 icon becomes 100x100 and the original
                // is recycled. A 96x96 or a 150x80 icon is passed unscaled, because one side is
                // not over 100.
                if (bitmapDefault.getHeight() > 100 && bitmapDefault.getWidth() > 100) {
                    Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmapDefault, 100, 100, true);
                    cpInfo.put(6, bitmapScaled);
                    bitmapDefault.recycle();
                } else {
                    cpInfo.put(6, bitmapDefault);
                }
            } else {
                cpInfo.put(5, share.imgUrl);
            }

            // 配置标题 可选
            if (TextUtils.isEmpty(share.title)) {
                cpInfo.put(1, activity.getResources().getString(R.string.tcy));
            } else {
                cpInfo.put(1, share.title);
            }
            // 配置文字 可选
            if (TextUtils.isEmpty(share.content)) {
                cpInfo.put(3, activity.getResources().getString(R.string.share_description));
            } else {
                cpInfo.put(3, share.content);
            }

            doShare(platform, cpInfo, listener);
        }
    }

    /**
     * Converts this API's platform code to the share SDK's platform type: 1 stays 1, 2 becomes 3,
     * and any other value, for example 3 or 0, becomes 0. It then starts the share with the filled
     * map.
     */
    protected void doShare(int platform, HashMap<Object, Object> cpInfo, final ShareListener listener) {
        // 转换为分享SDK的平台类型
        int platformType = 1;
        if (platform == 2) {
            platformType = 3;
        } else if (platform != 1) {
            platformType = 0;
        }
        CtShareSDK.share(platformType, false, cpInfo, new CtShareListener() {

            // The SDK's code, message and result details are dropped. The caller's listener only
            // learns which of error, complete or cancel happened, and only when a listener was
            // given.
            @Override
            public void onError(final int code, final String message) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onComplete(final int code,
                                   final HashMap<String, Object> result) {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Passes the activity result to the share SDK so it can finish a pending share.
     * onShareActivityResult does the same thing.
     */
    @Override
    public void shareQQOnActivityResult(int requestCode, int resultCode, Intent data) {
        CtShareSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showShareApp2WXActivity(Activity context, Share share) {
        UIHelper.showShareApp2WXActivity(context, share);
    }

    @Override
    public void showMyGameActivity(Activity context) {
        UIHelper.showMyGameActivity(context);
    }

    @Override
    public void showIdentifyShareActivity(Activity context, int gameGold, int myChip, int uid) {
        UIHelper.showIdentifyShareActivity(context, gameGold, myChip, uid);
    }

    /**
     * A null bean is passed on as null; otherwise it is cast to AppBeanData and wrapped in an
     * AppBean for the gift web screen.
     */
    @Override
    public void showGiftWebActivity(Activity activity, String url, String packageName, BaseBean baseBean) {
        UIHelper.showGiftWebActivity(activity, url, packageName, baseBean == null ? null : new AppBean((AppBeanData) baseBean));
    }

    @Override
    public void showFriendGameListActivity(Activity context, List<BaseBean> gameList) {
        UIHelper.showFriendGameListActivity(context, gameList);
    }

    @Override
    public void showGameManagementActivity(Activity context) {
        UIHelper.showGameManagementActivity(context);
    }

    @Override
    public RegisterConfig getRegisterConfig() {
        return HallCacheManager.getInstance().getRegisterConfig();
    }

    @Override
    public void setShowIntroduction(boolean showIntroduction) {
        HomeConfigManager.getInstance().setBooleanValue("SHOW_INTRODUCTION", showIntroduction);
    }

    @Override
    public boolean isPlatformActExists(Context context) {
        return GameUtils.isPlatformActExists();
    }

    /**
     * The only action taken here is pausing every download through GameDownloadManager; the
     * context is not used.
     */
    @Override
    public void stopGameAndStopService(Context context) {
        GameDownloadManager.getInstance().pauseAll();
    }

    /**
     * Same call as exit(); both end in HallApplication.exit.
     */
    @Override
    public void exitHallapplication() {
        HallApplication.exit();
    }

    @Override
    public void setKeyLastVersion(int versionCode) {
        HomeConfigManager.getInstance().setIntValue("last_version", versionCode);
    }

    /**
     * Asks the game cache for the app by id with the caller's replace flag and false for both
     * further flags.
     */
    @Override
    public AppBeanData getAppCache(String appId, boolean needReplace) {
        return GameCacheManager.getInstance().getAppCache(appId, needReplace, false, false);
    }

    @Override
    public void checkBackCount(Activity context, int keyBackCount) {
        CommonUtil.checkBackCount(context, keyBackCount);
    }

    /**
     * True when the id-keyed game cache has no entry for the app id.
     */
    @Override
    public boolean isAppBeanNull(String appId) {
        return GameCacheManager.getInstance().getAppCacheById(appId) == null;
    }

    /**
     * Defaults to true, so silent download stays on unless it has been switched off explicitly
     * through setOpenSilentDownload.
     */
    @Override
    public boolean getOpenSilentDownload() {
        return GameLibraryConfigManager.getInstance().getBooleanValue(
                "OPEN_SILENT_DOWNLOAD", true);
    }

    @Override
    public void setOpenSilentDownload(boolean openSilentDownload) {
        GameLibraryConfigManager.getInstance().setBooleanValue(
                "OPEN_SILENT_DOWNLOAD",
                openSilentDownload);
    }

    @Override
    public void checkSilentDownload() {
        GameDownloadManager.getInstance().checkSilentDownload();
    }

    @Override
    public void pauseSilentDownload() {
        GameDownloadManager.getInstance().pauseSilentDownload();
    }

    /**
     * The short form shows a toast and does not honour an ignored version; use the three-argument
     * form to change either.
     */
    @Override
    public void checkUpdate(Context context) {
        this.checkUpdate(context, true, false);
    }

    /**
     * Always asks for the update dialog and never opens the manager screen; only the toast and
     * ignore-version choices come from the caller.
     */
    @Override
    public void checkUpdate(Context context, final boolean needToast, boolean judgeIgnoreVersion) {
        final TcyUpdateUtil.CheckParams checkParams = new TcyUpdateUtil.CheckParams();
        checkParams.needDialog = true;
        checkParams.needToast = needToast;
        checkParams.judgeIgnoreVersion = judgeIgnoreVersion;
        checkParams.showManagerAct = false;
        // Casts the context to Activity, so a non-Activity Context throws ClassCastException. The
        // update-count callback has an empty body, so count changes are not passed on.
        TcyUpdateUtil.checkUpdateTcyApp((Activity) context, checkParams, new TcyUpdateUtil.OnUpdateGameManagerCountsListener() {
            @Override
            public void onUpdate() {
            }
        });
    }

    @Override
    public void checkReport() {

    }

    @Override
    public String getIconUrl(String url) {
        return com.uc108.mobile.gamecenter.util.Utils.getIconUrl(url);
    }

    @Override
    public boolean dealWithFunctionCode(Activity activity, String code) {
        return HallFunctionCodeManager.getInstance().dealWithFunctionCode(activity, code);
    }

    /**
     * Copies the cached installed games into a new List<BaseBean>. Java generics do not let a
     * List<AppBeanData> be returned as a List<BaseBean>, and the copy also keeps callers from
     * changing the cache's own list.
     */
    @Override
    public List<BaseBean> getInstalledGames(Context context) {
        List<BaseBean> gameList = new ArrayList<>();
        List<AppBeanData> installGames = GameCacheManager.getInstance().getInstallGames();
        for (AppBeanData appBeanData : installGames) {
            gameList.add(appBeanData);
        }
        return gameList;
    }

    /**
     * Same copy as the one-argument form, but lets the cache limit the result to frequently used
     * apps.
     */
    @Override
    public List<BaseBean> getInstalledGames(Context context, boolean onlyGetAppsUseFrequently) {
        List<BaseBean> gameList = new ArrayList<>();
        List<AppBeanData> installGames = GameCacheManager.getInstance()
                .getInstallGames(onlyGetAppsUseFrequently);
        for (AppBeanData appBeanData : installGames) {
            gameList.add(appBeanData);
        }
        return gameList;
    }

    @Override
    public Map<String, Long> getLaunchTimeMillisMap() {
        return SortGameUtils.getLaunchTimemillisMap();
    }

    @Override
    public String getMyNickname(int userId) {
        return CommonUtil.getMyNickname(userId);
    }

    /**
     * Casts the bean to AppBean before replacing the cache entry, so any other BaseBean type
     * throws ClassCastException.
     */
    @Override
    public void replaceAppCache(BaseBean baseBean) {
        GameCacheManager.getInstance().replaceAppCache((AppBean) baseBean);
    }

    @Override
    public void setGameCenterUpdateTime(String updateTime) {
        GameLibraryConfigManager.getInstance().setStringValue(
                "game_center_update_time", updateTime);
    }

    @Override
    public String getGameCenterUpdateTime() {
        return GameLibraryConfigManager.getInstance().getStringValue(
                "game_center_update_time");
    }

    /**
     * The key joins the prefix, the dialog name and the user id with no separator. Dialog name
     * "daily" and user 12 give "key_powerdialog_show_timedaily12". setPowerDialogShowTime builds
     * the same key, so the two must stay in step.
     */
    @Override
    public long getPowerDialogShowTime(String dialogUniqueCodeName, int userId) {
        String key = "key_powerdialog_show_time" + dialogUniqueCodeName + userId;
        return HallConfigManager.getInstance().getLongValue(key);
    }


    @Override
    public void setPowerDialogShowTime(String dialogUniqueCodeName, int userId, long timeMillis) {
        String key = "key_powerdialog_show_time" + dialogUniqueCodeName + userId;
        HallConfigManager.getInstance().setLongValue(key, timeMillis);
    }

    @Override
    public void showSpecialActivity(Activity context, String serverId, String packageIds, String pkgUrl) {
        UIHelper.showSpecialActivity(context, serverId, packageIds, pkgUrl);
    }

    @Override
    public void showSpecialWebActivity(Activity context, String title, String url) {
        UIHelper.showSpecialWebActivity(context, title, url);
    }

    /**
     * Builds a minimal News holding only the id, title and class name, which is all the detail
     * screen is given here.
     */
    @Override
    public void showNewsDetail(Activity context, int id, String title, String className) {
        News news = new News();
        news.setId(id);
        news.setTitle(title);
        news.setClassName(className);
        UIHelper.showNewsDetail(context, news);
    }

    @Override
    public boolean getHasShowChannelGameTip() {
        return HallConfigManager.getInstance().getBooleanValue("KEY_HAS_SHOW_CHANNEL_GAME_TIP", false);
    }

    @Override
    public void setHasShowChannelGameTip(boolean hasShowGame) {
        HallConfigManager.getInstance().setBooleanValue("KEY_HAS_SHOW_CHANNEL_GAME_TIP", hasShowGame);
    }

    @Override
    public void showGameSearchActivity(Activity activity, String key) {
        UIHelper.showGameSearchActivity(activity, key);
    }

    /**
     * Holds a millisecond-style long under a key named for showing once a day. The setter below
     * writes the same key, and the daily comparison is left to the caller.
     */
    @Override
    public long getHallHomeAdvertisementLastShowTime() {
        return HallConfigManager.getInstance().getLongValue("key_hallhome_advertisement_isshow_today");
    }

    @Override
    public void setHallHomeAdvertisementLastShowTime(long lastShowTime) {
        HallConfigManager.getInstance().setLongValue("key_hallhome_advertisement_isshow_today", lastShowTime);
    }

    @Override
    public void dealWithGameIconClick(AppBean appBean, Context context) {
        HallHomePageClickManager.getInstance().dealWithGameIconClick(appBean, context);
    }

    /**
     * Both click paths go through HallHomePageClickManager; this one forwards to
     * dealWithomePageClick, under that name.
     */
    @Override
    public void dealWithHomePageClick(final HomePageCardItem homePageCardItem, boolean isBtnClick, final Context context) {
        HallHomePageClickManager.getInstance().dealWithomePageClick(homePageCardItem, isBtnClick, context);
    }

    @Override
    public void showSocialGameDownloadActivity(Context context, AppBean appBean, String n2uId, String n2uName, String invite) {
        UIHelper.showSocialGameDownloadActivity(context, appBean, n2uId, n2uName, invite);
    }

    @Override
    public void showNeedCheckTcyAppUpdateByEngineDialog(Activity activity) {
        TcyUpdateUtil.showNeedCheckTcyAppUpdateByEngineDialog(activity);
    }

    /**
     * The last unread invite name, the unread-chat time and the new-message flag are each stored
     * under their own key. Each getter below reads the same key as its setter.
     */
    @Override
    public void setLastUnreadInviteName(String inviteName) {
        HallConfigManager.getInstance().setStringValue("un_read_last_invite_name", inviteName);
    }

    @Override
    public void setKeyHasNewMessageUnClick(boolean hasNewMessageUnClick) {
        HallConfigManager.getInstance().setBooleanValue("has_new_message_un_click", hasNewMessageUnClick);
    }

    @Override
    public long getUnReadChatMessageTime() {
        return HallConfigManager.getInstance().getLongValue("un_read_chat_message_time");
    }

    @Override
    public void setKeyUnReadChatMessageTime(long lastInviteTime) {
        HallConfigManager.getInstance().setLongValue("un_read_chat_message_time", lastInviteTime);
    }

    @Override
    public String getLastUnreadInviteName() {
        return HallConfigManager.getInstance().getStringValue("un_read_last_invite_name");
    }

    @Override
    public boolean getHasNewMessageUnClick() {
        return HallConfigManager.getInstance().getBooleanValue("has_new_message_un_click", false);
    }

    @Override
    public void setSearchKey(String searchKey) {
        HallConfigManager.getInstance().setStringValue("key_homegame_search_key", searchKey);
    }

    /**
     * When no search key was ever saved, a fixed default keyword is returned instead of an empty
     * value.
     */
    @Override
    public String getSearchKey() {
        return HallConfigManager.getInstance().getStringValue("key_homegame_search_key", "斗地主");
    }

    @Override
    public int getProgress(AppBean appBean, DownloadTask downloadTask) {
        return CommonUtil.getProgress(appBean, downloadTask);
    }

    /**
     * A null list from GameUtils is reported as 0, so callers always get a count.
     */
    @Override
    public int getUpdateGames(Context context) {
        List<AppBean> updateGames = GameUtils.getUpdateGames(context);
        if (updateGames == null) {
            return 0;
        }
        return updateGames.size();
    }

    @Override
    public String getShowPlayNum(int num) {
        return CommonUtil.getShowPlayNum(num);
    }

    @Override
    public Map<String, String> setHeader(Map<String, String> parmas) {
        return CommonUtil.setHeader(parmas);
    }

    @Override
    public void setGameBuildOrInitOrDownload(boolean isPluginGameBuildOrInitOrDownload) {
        HomeConfigManager.getInstance().setBooleanValue("key_plugin_game_down_success", isPluginGameBuildOrInitOrDownload);
    }

    @Override
    public void showNewNewsletterActivity(Context context, NewNewsLetter mNewsLetter, boolean isOpenFromMessage) {

    }

    @Override
    public void openMessageCenterActivity(Context context) {

    }

    @Override
    public void openNewNewsLetterCenterActivity(Context context) {

    }

    @Override
    public void openMessageDetailActivity(Context context, Message message, boolean b) {

    }

    /**
     * Registers a new CustomH5InterfaceListener, bound to the given activity, web view and views,
     * under the given JavaScript name. Each call adds another registration instead of reusing one.
     */
    @Override
    public void addJavascriptInterface(Activity activity, WebView webView, UpdateWebViewUI updateWebViewUI, EmptyView emptyView, TextView tv_title, String interfaceName) {
        webView.addJavascriptInterface(new CustomH5InterfaceListener(activity, webView, updateWebViewUI, emptyView, tv_title), interfaceName);
    }

    @Override
    public Map getRequestHeader() {
        return RequestHeaderUtils.getHeaderMap();
    }

    @Override
    public void installApk(String apkPath, String packageName) {
        PackageUtils.installApk(apkPath, packageName);
    }

    /**
     * Builds a fresh InitInfo for the log SDK from the app code, version, channel, device ids and
     * build flags, with location enabled and the crash listener disabled. It returns the InitInfo
     * in a new map under the key "InitInfo".
     */
    @Override
    public HashMap<String, Object> getLogsdkHashMap() {
        InitInfo info = new InitInfo();
        info.setAppcode(ApiManager.getGameAggregationApi().getGameAggregationCode());
        info.setAppvers(PackageUtils.getVersionName(true));
        // The channel is parsed, so a channel that is not an int throws NumberFormatException.
        info.setPromchann(Integer.parseInt(ChannelUtils.getTcyChannel()));
        info.setHardid(DeviceUtil.getHardID(CtGlobalDataCenter.applicationContext));
        info.setTcyimei(UserUtils.getImei());
        info.setTcyimsi(UserUtils.getImsi());
        info.setTcyandid(UserUtils.getSystemId());
        info.setTcymac(UserUtils.getWifi());
        info.setTcysim(UserUtils.getSimSerialNumber());
        info.setGeoEnable(true);
        info.setRelease(RequestUtils.IS_RELEASE);
        info.setNeedCrashListener(false);
        HashMap<String, Object> logsdkHash = new HashMap<String, Object>();
        logsdkHash.put("InitInfo", info);
        return logsdkHash;
    }

    @Override
    public void exit() {
        HallApplication.exit();
    }

    @Override
    public void receiveFlower(String nickName, HallApi.ReceiveFlowerListener listener) {

    }

    @Override
    public void startActivityByPushJumpInfo(Context ctx, Map<String, String> info, boolean easyRaise) {
        CommonUtil.startActivityByPushJumpInfo(ctx, info, easyRaise);
    }

    @Override
    public void doOpenAppFunction(Activity context) {

    }

    @Override
    public void sendWantFlowerMsg(int userId, String msg, String chatId, String name, HallApi.SendWantFlowerListener sendWantFlowerListener) {

    }

    @Override
    public void setTag(Context context, boolean isDebug) {

    }

    @Override
    public void setLastLoginTime(long lastLoginTime) {
        HallModule.setLastLoginTime(lastLoginTime);
    }

    @Override
    public boolean isInMainProcess(Context context) {
        return HallApplication.isInMainProcess(context);
    }

    @Override
    public void initHallDownloadManager() {
        HallDownloadManager.getInstance().init();
    }

    @Override
    public void initNetWorkInfo(Context context) {
        NetworkBroadcastReceiver.initNetWorkInfo(context);
    }

    /**
     * Uses the global application context rather than the passed context, so the share SDK never
     * holds an activity.
     */
    @Override
    public void initShareSDk(Context context) {
        CtShareSDK.init(CtGlobalDataCenter.applicationContext);
    }

    @Override
    public boolean isWebbaseActivity(Activity activity) {
        return activity instanceof WebBaseActivity;
    }

    /**
     * Uses the global application context for the X5 environment and passes no init callback.
     */
    @Override
    public void initQbsdk(Context context) {
        QbSdk.initX5Environment(CtGlobalDataCenter.applicationContext, null);
    }

    /**
     * The update state is a plain int under "TCYAPP_UPDATE_STATE"; setTcyappUpdateState writes the
     * same key.
     */
    @Override
    public int getTcyappUpdateState() {
        return HallConfigManager.getInstance().getIntValue("TCYAPP_UPDATE_STATE");
    }

    @Override
    public void setTcyappUpdateState(int state) {
        HallConfigManager.getInstance().setIntValue("TCYAPP_UPDATE_STATE", state);
    }

    /**
     * Unlike checkUpdate, this check never toasts and always honours an ignored version, while
     * still asking for the dialog.
     */
    @Override
    public void checkTcyAppUpdate(Activity activity) {
        TcyUpdateUtil.CheckParams checkParams = new TcyUpdateUtil.CheckParams();
        checkParams.needDialog = true;
        checkParams.needToast = false;
        checkParams.judgeIgnoreVersion = true;
        checkParams.showManagerAct = false;
        TcyUpdateUtil.checkUpdateTcyApp(activity, checkParams, new TcyUpdateUtil.OnUpdateGameManagerCountsListener() {
            @Override
            public void onUpdate() {
            }
        });
    }

    @Override
    public void initAliHttpDns(Context context) {
        AliHttpDNSUtils.init(context);
    }

    @Override
    public void addPreResolveHosts(ArrayList<String> urls) {
        AliHttpDNSUtils.addPreResolveHosts(urls);
    }

    /**
     * Each TcyPluginWrapper method below forwards one lifecycle event, so the hosting screen must
     * call them at the matching Android lifecycle points, starting with init.
     */
    @Override
    public void initTcyPluginWrapper(Context context, TcySDKListener listener) {
        TcyPluginWrapper.init(context, listener);
    }

    @Override
    public void onResumeTcyPluginWrapper(Context context) {
        TcyPluginWrapper.onResume(context);
    }

    @Override
    public void onPauseTcyPluginWrapper(Context context) {
        TcyPluginWrapper.onPause(context);
    }

    @Override
    public void onDestoryTcyPluginWrapper(Context context) {
        TcyPluginWrapper.onDestroy(context);
    }

    @Override
    public void onStartTcyPluginWrapper(Context context) {
        TcyPluginWrapper.onStart(context);
    }

    @Override
    public void onStopTcyPluginWrapper(Context context) {
        TcyPluginWrapper.onStop(context);
    }

    @Override
    public void finishTcyPluginWrapper(Context context) {
        TcyPluginWrapper.finish(context);
    }

    @Override
    public void onNewintentTcyPluginWrapper(Context context, Intent intent) {
        TcyPluginWrapper.onNewIntent(context, intent);
    }

    @Override
    public void onActivityResultTcyPluginWrapper(Context context, int requestCode, int resultCode, Intent data) {
        TcyPluginWrapper.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onRestartTcyPluginWrapper(Context context) {
        TcyPluginWrapper.onRestart(context);
    }

    @Override
    public void setTopContext(Context context) {
        CT108SDKManager.getInstance().setTopContext(context);
    }

    /**
     * Defaults to false. The setter takes no argument and always stores true, so this class only
     * ever turns the flag on.
     */
    @Override
    public boolean getHaveShowTipsMygamecard() {
        return HallConfigManager.getInstance().getBooleanValue("key_is_fisrt_show_tips_mygame_card", false);
    }

    @Override
    public void setHaveShowTipsMygamecard() {
        HallConfigManager.getInstance().setBooleanValue("key_is_fisrt_show_tips_mygame_card", true);
    }

    /**
     * The history is kept as a single stored string; adding an entry goes through
     * HallConfigManager, and cleaning overwrites it with an empty string rather than removing the
     * key.
     */
    @Override
    public String getSearchKeywordHistory() {
        return HallConfigManager.getInstance().getStringValue("search_keyword_history");
    }

    @Override
    public void addSearchKeywordHistory(String keywordHistory) {
        HallConfigManager.getInstance().addSearchKeywordHistory(keywordHistory);
    }

    @Override
    public void cleanSearchKeywordHistory() {
        HallConfigManager.getInstance().setStringValue("search_keyword_history", "");
    }

    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        CtShareSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showIdentifyShareActivity(Activity context, int type, int fromUserId, String content, int score, int ntid, String order, String shareTitle, int numerator) {

    }

    @Override
    public void showNewFindGameFragmentToTag(Activity activity, int tagInforId) {

    }

    @Override
    public void showChooseLocationActivity(Context context) {

    }

    @Override
    public void setTagAndToast(Context context) {

    }

    @Override
    public long getLastUploadKeywordsTime() {
        return HallConfigManager.getInstance().getLastUploadKeywordsTime();
    }

    /**
     * Reads and writes of search keywords both pass "1" as the group argument, so getKeyWordsList
     * returns the words replaceKeyWord stores.
     */
    @Override
    public List<HotKeyword> getKeyWordsList() {
        return HallDbManager.getKeyWordsList("1");
    }

    @Override
    public void getHotKeyWords(HotKeyWordsListener listener, String arg) {

    }

    @Override
    public void replaceKeyWord(String searchWord) {
        HallDbManager.replaceKeyWord(searchWord, "1");
    }

    /**
     * Returns the same constant code on every call, with no lookup.
     */
    @Override
    public String getGameCode() {
        return "tcyapp";
    }

    @Override
    public void uploadSearchKeyword(List<HotKeyword> mKeyWordsList, String arg) {

    }

    @Override
    public boolean isNewGameLoadingActivity(Activity activity) {
        return false;
    }

    @Override
    public void showGameDetailActivity(Activity activity, AppBeanData mData) {

    }

    @Override
    public void showMyGameAllActivity(Activity activity) {

    }

    @Override
    public void showGameDetailActivity(Activity activity, BaseBean baseBean, boolean isMineGame, String soureFrom) {

    }

    @Override
    public boolean isBaseGameLoadingActivity(Activity activity) {
        return false;
    }

    /**
     * The all-read flag is stored per bean id through HallConfigManager, and
     * getKeyNewsletterIsAllRead reads it back by the same id.
     */
    @Override
    public void setKeyNewsletterIsAllRead(String beanId, boolean allRead) {
        HallConfigManager.getInstance().setKeyNewsletterIsAllRead(beanId, allRead);
    }

    @Override
    public boolean getKeyNewsletterIsAllRead(String beanId) {
        return HallConfigManager.getInstance().getKeyNewsletterIsAllRead(beanId);
    }

    @Override
    public boolean isNewGameLoadingActivityH(BaseActivity act) {
        return false;
    }

    @Override
    public void enterLoading(BaseActivity activity, AllRoomInfo roomInfo, DeliverShareBean deliverShareBean, int categoryId, String orderNo, int startIndex) {

    }

    @Override
    public boolean isNewGameLoadingActivityV(BaseActivity act) {
        return false;
    }

    @Override
    public void startByRecordCode(BaseActivity activity, String recordCode, boolean exitGame, boolean isCloseApp, OnDialogListener onDialogListener) {

    }

    @Override
    public void requestFindGameMenus(RequestFindGameListener requestFindGameListener) {

    }

    @Override
    public void startByRecordUrl(BaseActivity activity, String url, String ntName, OnDialogListener onDialogListener) {

    }

    @Override
    public void getRoomInfoByNoForEnter(GetRoomByNoForEnterInfoListener callback, String appId, String roomNo) {

    }

    @Override
    public void getRoomInfo(GetRoomInfoListener callback, String appId, String roomId) {

    }

    @Override
    public void getRecordByCode(String recordCode, GetRecordByCodeListener callback, String appId) {

    }

    @Override
    public void openIntroduceActivity(Activity activity, String name) {

    }

    @Override
    public void getProfileData(Context ctx) {

    }

    @Override
    public void openImageViewActivity(Context ctx, String imageUrl) {

    }

    @Override
    public boolean isBottomBarVaild(List<BottomBarBean> mList) {
        return true;
    }

    @Override
    public void giveFlower(GiveGoodsListener listener, String toUserId, String inviteName, int position) {

    }

    @Override
    public void showHallhomeActivity(Activity activity, int newsLetterFlagtype, boolean isRecreate, boolean isAdvertisementOver) {

    }

    @Override
    public void showHallhomeActivity(Activity mActivity, String gamesIds, boolean isBrocastOver) {

    }

}
