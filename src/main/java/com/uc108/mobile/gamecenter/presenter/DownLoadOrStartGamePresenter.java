/*
 * Decides whether a game or a replay must first be downloaded or updated, drives the game download
 * manager, and then launches the game through GameUtils.openGame with a Bundle built here. The
 * constructor registers a download receiver and a platform-update-cancel receiver, and
 * unregiterBroadcastReceiver detaches them. For an intent launch, downLoadOrStartGame(intent)
 * pauses running downloads, reads the intent into fields and estimates download sizes; init() must
 * come after it and either handles the replay or, 500 ms later, checks for a platform update, then
 * a game update, then opens the room. The game can also call downLoadGame, pauseDownLoadGame and
 * startGame directly. downLoadGame switches the shared download listener into a mode where
 * progress for tracked packages is sent back to the game as JSON notices.
 */
package com.uc108.mobile.gamecenter.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ct108.download.DownloadTask;
import com.ct108.sdk.profile.ProfileManager;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.CollectionUtils;
import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.gamecenter.commonutils.utils.VersionUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AllRoomInfo;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.gamelibrary.bean.GameMode;
import com.uc108.mobile.api.gamelibrary.bean.RoomInfo;
import com.uc108.mobile.api.gamelibrary.bean.UpHall;
import com.uc108.mobile.api.hall.bean.DeliverShareBean;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.dialog.HallAlertDialog;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.application.HallApplication;
import com.uc108.mobile.gamecenter.download.HallBroadcastManager;
import com.uc108.mobile.gamecenter.util.TcyUpdateUtil;
import com.uc108.mobile.gamelibrary.broadcast.GameBroadCastManager;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.download.listener.GameDownloadListener;
import com.uc108.mobile.gamelibrary.util.EngineUtils;
import com.uc108.mobile.gamelibrary.util.GameRecordManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;
import com.uc108.mobile.runtime.PlatformActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownLoadOrStartGamePresenter {
    
    /**
     * Read from the intent extra "deliverShareBean" by initShareBean; its share source decides
     * which invite analytics events dealEvent fires.
     */
    private DeliverShareBean deliverShareBean;

    protected static final int DIALOG_STATUS_JOIN_CHAT_ROOM_FAIL = 1;
    /**
     * While dialogStatus holds this value, checkTcyAndGameUpdate does not check; it only sets
     * needCheckUpdate and returns.
     */
    private static final int DIALOG_STATUS_CHANGE_ROOM = 2;
    protected static final int DIALOG_STATUS_TCY_UPDATE = 3;
    private static final int DIALOG_STATUS_GAME_UPDATE = 4;

    private static final int DIALOG_STATUS_NONE = 0;

    public static final int PROGRESS_MAX_WHILE_DOWNLOAD = 99;



    private boolean isRecord = false;//是否回放
    private String recordUrl;//录像url
    /**
     * Shared target of every download, size and launch step. downLoadGame, startGame and
     * initParams all overwrite it, and checkGameDownloadOrUpdate rebuilds it from mAllRoomInfo for
     * room launches, so the most recent caller wins.
     */
    public AppBean appBean;//游戏bean
    private String sourceId;//房间sourceid
    private String sourceName;//房间sourcename
    private String sourcever;//房间sourcever
    private String childgameid;//子游戏id
    private String childgamecode;//子游戏code
    private Intent intent;//界面传过来的意图

    /**
     * Keys of the JSON "content" string that getGameBundleContent passes to the game when entering
     * an existing room.
     */
    private static final String ENGINE_PARAMS_KEY_RKEY = "rkey";
    private static final String ENGINE_PARAMS_KEY_ABBR = "abbr";
    private static final String ENGINE_PARAMS_KEY_T = "t";
    private static final String ENGINE_PARAMS_KEY_ROOMTYPE = "roomtype";

    //打开的方式
    private boolean byInputRecordCode = false;

    public static final String START_GAME_FAIL = "启动游戏失败";
    public static final String DOWNLOAD_RECORD_FAIL = "下载录像失败";

    /**
     * Compared with the value returned by GameUtils.openGame in dealEvent; it is not sent to the
     * game as a notice.
     */
    private static final int START_GAME_SUCCESS = 1;// code=1 启动游戏成功
    private static final int USER_CANCEL_DOWNLOAD = 2;// code=2 用户取消下载
    private static final int GET_GAMEINFO_ERROR = 3;// code=3 获取游戏信息失败
    /**
     * Has the same value as START_GAME_SUCCESS but is used as a notice code: downLoadGame sends it
     * when the newest version is already installed.
     */
    private static final int GAME_CAN_START = 1;// code=1
                                                // 游戏可以启动

    private static final int GAME_DOWNLOAD_START = 4;// code=4
                                                     // 游戏开始下载
    private static final int GAME_DOWNLOAD_PROGRESS = 5;// code=5 游戏下载进度
    private static final int GAME_DOWNLOAD_ERROR = 6;// code=6 游戏下载失败
    private static final int GAME_DOWNLOAD_SUCCESS = 7;// code=7 游戏下载成功
    private static final int PAUSE_DOWNLOAD_GAME = 8;// code=8 暂停下载游戏
    /**
     * Sent by showDownloadGameDialogWithOutWIFI when the network type is not 3, leaving the choice
     * to download to the game instead of showing a dialog.
     */
    private static final int IS_DOWNLOAD_CURRENT_NOT_WIFI = 9;
    private static final int WIFI_CHANGE_4G = 10;
    /**
     * Both size initializers ignore a task total above MAX_DOWNLOAD_SIZE / 2 and keep their
     * previous estimate.
     */
    private static final long MAX_DOWNLOAD_SIZE = Long.MAX_VALUE;


    /**
     * Passed as the first argument of every sendNoticeGameBroadcast call made by noticeGame.
     */
    private static final int DWC_NITICE = 2;
    private static final String ROOM_FULL_STR = "人数已满，再看看其他房间吧";
    private static final String ROOM_STARTED_STR = "游戏已开始，再看看其他房间吧";
    private static final String ROOM_CANCLE_STR = "已关闭，再看看其他房间吧";
    /**
     * Holds the mobile-network download prompt while it is shown. Both of its buttons reset it to
     * null, and showDownloadGameDialogIfNeed dismisses it before showing a new one.
     */
    public Dialog gameUpdateDialog;

    /**
     * Registering here means every instance listens from construction on.
     * unregiterBroadcastReceiver is the only shown way to stop the callbacks.
     */
    public DownLoadOrStartGamePresenter() {
        registerBroadcastReceiver();
    }


    /**
     * Entry point for an intent launch. It sets isIntentInit, which init(), getAdvertisePic() and
     * userReadyToLeave() require, and then prepares state without opening anything. The caller
     * runs init() afterwards.
     */
    public void downLoadOrStartGame(Intent intent) {
        isIntentInit = true;
        this.intent = intent;
        // Must run before initParams, because initParams passes deliverShareBean to dealEvent.
        initShareBean();
        // Takes a snapshot of the running tasks before pausing them, so that resumePauseDownload
        // can restart exactly those later.
        stopAllDownload();
        //先启动引擎
        EngineUtils.startOrResumeDownloadIfNeed();
        // If the engine has no task yet this returns at once; the listener's initDownloadSize
        // fills the estimate when an engine task starts or updates.
        initEngineNeedDownloadSize(GameDownloadManager.getInstance().getDownloadTask(EngineUtils.ENGINE_PACKAGE_NAME));
        initParams();
    }


    /**
     * 提供给外部调用的下载游戏协议
     * @param appBean
     * @param deskid
     * @param gamecode
     * @param startDownLoad
     */
    public void downLoadGame(AppBean appBean, String deskid, String gamecode,boolean startDownLoad){
        // Replies to the game with exactly one outcome. Code 3 means there is no bean, code 6
        // means the game is off, and code 1 means the newest version is installed. Otherwise the
        // bean is tracked and the download either starts or waits on a network check.
        if (appBean == null){
            noticeGame(GET_GAMEINFO_ERROR, deskid, gamecode, "游戏库中没有该游戏");
            return;
        }
        // Assigned before the isOff and update checks, because isGameNeedUpdate reads the field,
        // not the parameter.
        this.appBean = appBean;//先赋值appbean
        if (appBean.isOff){
            noticeGame(GAME_DOWNLOAD_ERROR, deskid, gamecode, "游戏已停止维护");
            return;
        }
        if (!isGameNeedUpdate()){//已经安装最新版本的游戏
            noticeGame(GAME_CAN_START, deskid, gamecode, "");
            return;
        }
        // From here until unregiterBroadcastReceiver, start, progress, success and failure of
        // tracked packages are reported to the game. Size tracking on new and resumed tasks also
        // stops.
        isNeedNoticeGamedownload = true;//需要通知游戏顶下载

        // Keyed by package name, which the listener matches against DownloadTask.getId(). Asking
        // again for the same package replaces the entry.
        downLoadAppbeanMap.put(appBean.gamePackageName,appBean);

        if (startDownLoad){
            startOrResumeGameDownload();
        } else {
            // Does not start the download on a non-type-3 network; it only sends code 9, and the
            // game has to call again with startDownLoad true.
            showDownloadGameDialogWithOutWIFI();
        }

    }


    /**
     * 暂停下载游戏的协议
     * @param deskid
     * @param gamecode
     */
    public void pauseDownLoadGame(String deskid, String gamecode) {
        // Looks the bean up by abbreviation. If the game code is unknown, nothing is paused, but
        // the pause notice below is still sent.
        AppBean pausedAppBean = GameCacheManager.getInstance().getAppCacheByAbbr(gamecode);
        if (pausedAppBean != null) {
            GameDownloadManager.getInstance().pauseDownload(
                    pausedAppBean.gamePackageName);
            if (downLoadAppbeanMap.get(pausedAppBean.gamePackageName) != null) {
                // Only for tracked downloads. With isNewDownload false, a later
                // initGameNeedDownloadSize counts remaining bytes instead of the full total.
                isNewDownload = false;
            }
        }

        // Sent whether or not a matching bean was found.
        noticeGame(PAUSE_DOWNLOAD_GAME, deskid, gamecode, "");
    }

    /**
     * 提供给游戏启动游戏的协议
     *
     * @param appBean
     * @param sourceId 可能为null
     * @param sourceName 可能为null
     */
    public void startGame(AppBean appBean, String sourceId, String sourceName, String childgameid, String childgamecode, String sourcever) {
        // The source and child fields must be set before openGameCreateRoom, since
        // getRoomTypeBundleContent and the subtype and destination choice read them. If
        // childgamecode and sourceName are both empty, subtype 4 and destination 3 are used.
        this.appBean = appBean;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.childgameid = childgameid;
        this.childgamecode = childgamecode;
        this.sourcever = sourcever;
        openGameCreateRoom();
    }

    /**
     * 恢复下载
     */
    public void resumePauseDownload() {
        // A null or empty snapshot means stopAllDownload never ran or found nothing running, so
        // there is nothing to resume.
        if (CollectionUtils.isEmpty(downloadTaskList)) {
            return;
        }

        for (DownloadTask task : downloadTaskList) {
            // Re-reads each task by id, because the snapshot can be stale. Only tasks that are
            // still paused are resumed, each with its original silent flag.
            DownloadTask downloadTask = GameDownloadManager.getInstance().getDownloadTask(task.getId());

            if (downloadTask != null) {
                if (downloadTask.getStatus() == DownloadTask.STATUS_PAUSED) {// 已暂停
                    // A task whose id has no cached AppBean stays paused.
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    if (appBean != null){
                        GameDownloadManager.getInstance().resumeDownload(task.getId(),appBean,task.getIsSilent());
                    }
                }
            }
        }
    }

    /**
     * Snapshot written only by stopAllDownload and read only by resumePauseDownload.
     */
    private List<DownloadTask> downloadTaskList;

    private void stopAllDownload() {
        downloadTaskList = GameDownloadManager.getInstance().getRunningTasks(true);
        GameDownloadManager.getInstance().pauseAll(false);
    }

    private void initShareBean() {
        if(intent != null){
            deliverShareBean = (DeliverShareBean) intent.getSerializableExtra("deliverShareBean");
        }
    }

    /**
     * Fills fields from the intent in one of two modes. A replay takes recordUrl, appBean and the
     * record-code flag. A room launch takes the room info (with appBean derived from it), room
     * type "roo", watch flag and source and child fields, and logs share analytics. Either way it
     * then seeds the game size estimate.
     */
    private void initParams(){
        if(intent == null){
            return;
        }

        isRecord = intent.getBooleanExtra("isRecord",false);

        if( isRecord ){
            this.recordUrl = this.intent.getStringExtra("recordUrl");
            this.appBean = (AppBean) this.intent.getSerializableExtra("appBean");
            this.byInputRecordCode = this.intent.getBooleanExtra("isFromCode", false);
        } else {
            this.mAllRoomInfo = (AllRoomInfo) this.intent.getSerializableExtra("allroominfo");

            this.appBean = AppBean.getAppBean(mAllRoomInfo);

            // Defaults to -1 when the extra is absent; getRoomTypeBundleContent sends it as
            // "roomtype".
            this.createRoomType = this.intent.getIntExtra("roo", -1);
            this.watchFlag = this.intent.getIntExtra("watch_flag", -1);

            this.sourceId = this.intent.getStringExtra("sourceid");
            this.sourceName = this.intent.getStringExtra("sourcename");
            this.sourcever = this.intent.getStringExtra("sourcever");
            this.childgamecode = this.intent.getStringExtra("childgamecode");
            this.childgameid = this.intent.getStringExtra("childgameid");

            dealEvent(deliverShareBean);
        }

        if(this.appBean != null){
            // First estimate, from the configured size string. A matching task below replaces it
            // with real byte counts.
            calGameSize(appBean.gameSize);//根据配置文件先初始化需要下载的游戏的大小
            DownloadTask taskGame = GameDownloadManager.getInstance().getDownloadTask(appBean.gamePackageName);
            // No existing task means a fresh download, so the full task total will be counted once
            // a task appears.
            if(taskGame == null){
                isNewDownload = true;
            } else {
                initGameNeedDownloadSize(taskGame,"initParams");
            }
        }
    }

    /**
     * Estimated bytes still to download for the game. calGameSize seeds it, and
     * initGameNeedDownloadSize may replace it once.
     */
    public double downloadSizeGame = 0;
    private boolean gamesizeChecked = false;
    /**
     * Sets the estimate from a task only when the task's version equals appBean.gameVersion,
     * because a task for another version does not describe what must still be fetched. A fresh
     * download counts the whole total; otherwise total minus finished is used, e.g. 50 MB total
     * with 20 MB done gives 30 MB.
     */
    private void initGameNeedDownloadSize(DownloadTask downloadTask,String where){
        if (downloadTask == null) {
            return;
        }
        if(appBean == null){
            return;
        }
        if (downloadTask.getVersionName() == null) {
            return;
        }
        if (!downloadTask.getVersionName().equals(appBean.gameVersion)) {//版本号不一样
            return;
        }
        // After one successful calculation the value is frozen, so later progress callbacks do not
        // shrink it.
        if (gamesizeChecked) {
            return;
        }

        long totalSize = downloadTask.getDownloadTotalSize();
        // Returns before gamesizeChecked is set, so a later callback with a usable total can still
        // fill the estimate.
        if(totalSize > MAX_DOWNLOAD_SIZE / 2){
            return;
        }

        if (isNewDownload) {
            downloadSizeGame = totalSize;
        } else {
            downloadSizeGame = totalSize
                    - downloadTask.getDownloadFinishedSize();
        }

        gamesizeChecked = true;
    }
    
    /**
     * The last character is dropped whatever it is, and the rest is read as megabytes, e.g. "35M"
     * gives 35 × 1024 × 1024 = 36700160 bytes. Strings shorter than 2 characters or not numeric
     * leave the previous value.
     */
    private void calGameSize(String gameSize) {
        if(gameSize == null){
            return;
        }
        if(gameSize.length() < 2){
            return;
        }
        String sizeNumStr = gameSize.substring(0, gameSize.length() - 1);

        try {
            downloadSizeGame = Double.valueOf(sizeNumStr) * 1024 * 1024;// 单位为M
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by dealEvent(DeliverShareBean) and read by dealEvent(int, boolean) to log a game-start
     * event for the same invite source.
     */
    private boolean enterFromQq = false;
    private boolean enterFromWechat = false;

    /**
     * Any share source other than 0 or 1 sets no flag and logs nothing.
     */
    private void dealEvent(DeliverShareBean deliverShareBean) {
        if(deliverShareBean == null){
            return;
        }
        if(deliverShareBean.getSt() == 0){// 来自微信
            enterFromWechat = true;
            EventUtil.onEvent("playtogether.invited.wechat.room.succeed");
        } else if (deliverShareBean.getSt() == 1) {// 来自QQ
            enterFromQq = true;
            EventUtil.onEvent("playtogether.invited.qq.room.succeed");
        }
    }
    
    /**
     * Logs only after openGame returns START_GAME_SUCCESS. The QQ and WeChat flags can both fire,
     * and the code-replay event needs isRecord true and byInputRecordCode set.
     */
    private void dealEvent(int code, boolean isRecord) {
        if(code != START_GAME_SUCCESS){
            return;
        }
        if(enterFromQq){
            EventUtil.onEvent("playtogether.invited.qq.game.succeed");
        }
        if(enterFromWechat){
            EventUtil.onEvent("playtogether.invited.wechat.game.succeed");
        }
        if(isRecord){
            if(byInputRecordCode){
                EventUtil.onEvent("playtogether.myrecord.codereplay.succeed");
            }
        }
    }
    

    private boolean enginesizeChecked = false;
    public double downloadSizeEngine = 0;

    /**
     * Unlike the game estimate, this always counts remaining bytes (total minus finished), e.g. 80
     * MB total with 30 MB done gives 50 MB, and it is computed only once.
     */
    private void initEngineNeedDownloadSize(DownloadTask downloadTaskEngine) {
        if (downloadTaskEngine == null) {
            return;
        }

        if (enginesizeChecked) {
            return;
        }

        long totalSize = downloadTaskEngine.getDownloadTotalSize();
        // Returns without setting enginesizeChecked, so a later callback can retry.
        if(totalSize > MAX_DOWNLOAD_SIZE / 2){
            return;
        }
        
        downloadSizeEngine = totalSize
                - downloadTaskEngine.getDownloadFinishedSize();

        enginesizeChecked = true;
    }

    /**
     * Builds {"code", optional "destcode" and "destid", "ext"} and broadcasts it. destcode and
     * destid are added only when gamecode is non-empty, so notices such as codes 9 and 10 carry
     * only code and ext. A JSON or broadcast exception is printed and the notice is dropped.
     */
    private void noticeGame(int code, String id, String gamecode, String exceptionStr) {
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);

            if (!TextUtils.isEmpty(gamecode)) {
                object.put("destcode", gamecode);
                object.put("destid",id);
            }

            // Holds plain text or, for start and progress, a nested JSON string such as
            // {"total":1000,"current":250}.
            object.put("ext", exceptionStr);
            HallBroadcastManager.getInstance().sendNoticeGameBroadcast(DWC_NITICE, "", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知游戏4g通知
     */
    public void noticeGameWifiChange4G() {
        noticeGame(WIFI_CHANGE_4G,"","","");
    }

    /**
     * 进行获取游戏资源的操作
     */
    public void getAdvertisePic() {
        // Only after downLoadOrStartGame has run; it queries the hall home API for the loading
        // advertisement with the current time in milliseconds.
        if (!isIntentInit) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (ApiManager.getHallHomeApi().getGameloadingAdvertisement(currentTime) == null) {
        }
    }

    /**
     * Entries are removed only on download success or by unregiterBroadcastReceiver, so a failed
     * or paused tracked download keeps this true.
     */
    public boolean isNewDownloading() {
        return downLoadAppbeanMap.size() != 0;
    }
    private boolean isNeedNoticeGamedownload = false;
    private ConcurrentHashMap<String, AppBean> downLoadAppbeanMap = new ConcurrentHashMap<>();
    /**
     * One listener serves two modes, chosen per callback by isNeedNoticeGamedownload. Notice mode
     * forwards events of tracked packages to the game. Local mode updates the engine and game size
     * estimates, exits the app when the platform's own package finishes, and dispatches to the
     * replay or game handlers.
     */
    private void registerBroadcastReceiver() {
        mDownloadReceiver = new GameBroadCastManager.GameDownloadBroadcastReceiver(
                new GameDownloadListener() {

                    @Override
                    public void onNewDownload(DownloadTask downloadTask) {
                        // In notice mode new tasks leave the size estimates untouched.
                        if(!isNeedNoticeGamedownload){
                            initDownloadSize(downloadTask,"onNewDownload");
                        }

                    }

                    @Override
                    public void onDownloadUpdated(DownloadTask downloadTask) {

                       if (isNeedNoticeGamedownload){
                           // Untracked tasks, the engine included, produce no progress notice
                           // while notice mode is on.
                           AppBean trackedAppBean = downLoadAppbeanMap.get(downloadTask.getId());
                           if (trackedAppBean == null){
                               return;
                           }
                           try{
                               JSONObject object = new JSONObject();
                               long total = downloadTask.getDownloadTotalSize();
                               long current = downloadTask.getDownloadFinishedSize();
                               object.put("total",total);
                               object.put("current",current);
                               noticeGame(GAME_DOWNLOAD_PROGRESS,trackedAppBean.appId,trackedAppBean.gameAbbreviation,object.toString());
                           }catch (Exception e){
                            e.printStackTrace();
                           }
                       } else {
                           // Local mode needs a current appBean with a package name before sizes
                           // are updated and the update is dispatched.
                           if(appBean == null){
                               return;
                           }
                           if (appBean.gamePackageName == null)
                               return;
                           if (downloadTask == null){
                               return;
                           }
                           initDownloadSize(downloadTask,"onDownloadUpdated");
                           if ( isRecord ){
                               onRecordDownloadUpdate(downloadTask);
                           } else {
                               onGameDownLoadUpdate(downloadTask);
                           }
                       }
                    }

                    @Override
                    public void onDownloadSuccessed(DownloadTask downloadTask) {

                        // In notice mode an untracked task, such as the engine, falls through to
                        // the local branch below.
                        AppBean trackedAppBean = downLoadAppbeanMap.get(downloadTask.getId());
                       if (isNeedNoticeGamedownload && trackedAppBean!=null){
                           // Removing the entry lets isNewDownloading turn false once the last
                           // tracked download succeeds.
                           downLoadAppbeanMap.remove(trackedAppBean.gamePackageName);
                           noticeGame(GAME_DOWNLOAD_SUCCESS,trackedAppBean.appId,trackedAppBean.gameAbbreviation,"");
                       } else {
                           if (appBean == null)
                               return;
                           if (appBean.gamePackageName == null)
                               return;
                           // When the finished task is the platform's own package, every download
                           // is paused, all activities are closed and the application exits; the
                           // replay or game handlers are skipped.
                           if (isTcyappTask(downloadTask)) {
                               GameDownloadManager.getInstance().pauseAll();
                               BaseActivity.exitAllActivity();
                               HallApplication.exit();
                               return;
                           }
                           if ( isRecord )
                               onRecordDownloadSuccess(downloadTask);
                           else
                               onGameDownloadSuccessed(downloadTask);
                       }

                    }

                    @Override
                    public void onDownloadStart(DownloadTask downloadTask) {

                        AppBean trackedAppBean = downLoadAppbeanMap.get(downloadTask.getId());
                       // A tracked start sends code 4 with {"total":N} and stops. Any other case
                       // goes to the local branch and refreshes the size estimates.
                       if (isNeedNoticeGamedownload && trackedAppBean != null){
                           try {
                               JSONObject object = new JSONObject();
                               long total = downloadTask.getDownloadTotalSize();
                               object.put("total",total);
                               noticeGame(GAME_DOWNLOAD_START,trackedAppBean.appId,trackedAppBean.gameAbbreviation,object.toString());
                           }catch (Exception e){
                            e.printStackTrace();
                           }
                           return;

                       } else {
                           if (appBean == null)
                               return;
                           if (appBean.gamePackageName == null)
                               return;

                           if (downloadTask == null)
                               return;
                           initDownloadSize(downloadTask,"onDownloadStart");

                       }

                    }

                    @Override
                    public void onDownloadResumed(DownloadTask downloadTask) {

                       // Notice mode skips the size refresh on resume.
                       if (isNeedNoticeGamedownload){
                           return;
                       }

                        initDownloadSize(downloadTask,"onDownloadResumed");

                    }

                    @Override
                    public void onDownloadRetry(DownloadTask downloadTask) {

                    }

                    @Override
                    public void onDownloadPaused(DownloadTask downloadTask) {

                    }

                    @Override
                    public void onDownloadFailed(DownloadTask downloadTask) {
                        AppBean trackedAppBean = downLoadAppbeanMap.get(downloadTask.getId());
                       // Only tracked tasks are handled. The entry is not removed, so
                       // isNewDownloading stays true after a failure.
                       if (trackedAppBean == null || trackedAppBean.gamePackageName == null){
                           return;
                       }
                       if (isNeedNoticeGamedownload){
                           noticeGame(GAME_DOWNLOAD_ERROR,trackedAppBean.appId,trackedAppBean.gameAbbreviation,"");
                       }
                    }

                    @Override
                    public void onDownloadCanceled(DownloadTask downloadTask) {

                    }

                    @Override
                    public void onApkInstall(String packageName) {

                    }

                    @Override
                    public void onApkUnInstall(String packageName) {

                    }

                    @Override
                    public void onIngoreUpdate(AppBean appBean) {

                    }
                });
        GameBroadCastManager.getInstance().registerDownloadBroadcastReceiver(
                null,mDownloadReceiver);

        updateTcyAppCancleBroadCastReceiver = new HallBroadcastManager.UpdateTcyAppCancleBroadCastReceiver(
                new HallBroadcastManager.UpdateTcyAppCancleListener() {
                    @Override
                    public void onCancle() {
                        // The platform update this presenter asked for was declined: the game check goes on.
                        if (isUpdatingTcy) {
                            isUpdatingTcy = false;
                            checkGameDownloadOrUpdate(false);
                        }
                    }
                });
        HallBroadcastManager.getInstance().registerUpdateTcyAppCancleBroadCastReceiver(
                updateTcyAppCancleBroadCastReceiver);
    }
    
    /**
     * Routes a task by id: the engine package updates the engine estimate, the current appBean's
     * package updates the game estimate, and any other task is ignored.
     */
    private void initDownloadSize(DownloadTask downloadTask,String where) {
        if (downloadTask.getId().equals(EngineUtils.ENGINE_PACKAGE_NAME)) {
            initEngineNeedDownloadSize(downloadTask);
        } else if (appBean!=null && downloadTask.getId().equals(appBean.gamePackageName)) {
            initGameNeedDownloadSize(downloadTask,"initDownloadSize" + where);
        }
    }
    

    private HallBroadcastManager.UpdateTcyAppCancleBroadCastReceiver updateTcyAppCancleBroadCastReceiver;
    
    /**
     * Set to DIALOG_STATUS_GAME_UPDATE while the mobile-network prompt is shown and back to NONE
     * by either of its buttons.
     */
    private int dialogStatus = DIALOG_STATUS_NONE;// 弹框的状态
    /**
     * Set when a check is deferred by the change-room dialog and cleared at the start of every
     * check that proceeds.
     */
    private boolean needCheckUpdate = false;

    /**
     * Room-mode check that init posts after 500 ms. The platform update comes first. If the room
     * carries no update info, or it is not needed, unparsable, invalid or not an update state,
     * control passes straight to checkGameDownloadOrUpdate. Otherwise the platform update is
     * handed off, and the game check resumes only through the cancel receiver.
     */
    private void checkTcyAndGameUpdate(boolean showRoomManager) {
        if (mAllRoomInfo == null) {
            return;
        }

        if (dialogStatus == DIALOG_STATUS_CHANGE_ROOM) {
            needCheckUpdate = true;
            return;
        }
        needCheckUpdate = false;

        // After a platform update starts, isUpdatingTcy stays true until the update is declined,
        // so every later call returns here.
        if (isUpdatingTcy) {
            return;
        }

        UpHall upHall = mAllRoomInfo.getUpHall();
        if (upHall == null){
            checkGameDownloadOrUpdate(showRoomManager);
            return;
        } else {
            if (!upHall.isNeedUpdate()){
                checkGameDownloadOrUpdate(showRoomManager);
                return;
            }
        }

        TcyUpdateUtil.CheckResponse res = null;
        try{
           // A parse failure is printed and leaves res null, which sends control to the game check
           // below.
           res  = TcyUpdateUtil.parseCheckResponse(new JSONObject(upHall.getInfo()));
        }catch (Exception e){
          e.printStackTrace();
        }


        if (res == null || !res.isVaild()){
            checkGameDownloadOrUpdate(showRoomManager);
            return;
        }
        if (res.state == TcyUpdateUtil.STATE_UPDATE || res.state == TcyUpdateUtil.STATE_FORCE_UPDATE) {// 平台需要更新
            // Room launches turn a forced update into an ordinary one; replays keep the state they
            // received.
            if (!isRecord)
                res.state = TcyUpdateUtil.STATE_UPDATE;
            TcyUpdateUtil.CheckParams p = new TcyUpdateUtil.CheckParams();
            p.showManagerAct = false;
            p.judgeIgnoreVersion = false;
            p.needDialog = true;
            p.needToast = false;

            isUpdatingTcy = true;
            // The room's update info is the update check's answer; the game host shows its dialog.
            TcyUpdateUtil.onCheckResult(PlatformActivity.getActivity(), p, res, null);
        } else {
            checkGameDownloadOrUpdate(showRoomManager);
        }

    }



    /**
     * Returns true when appBean is null. Otherwise it returns false only if the plugin is
     * installed and the game needs no update. In open-room mode, an installed game with a pending
     * update also counts as current when isGameUpdateOverLook returns false: (!true || !false) is
     * true, so the method returns false.
     */
    private boolean isGameNeedUpdate() {
        if (appBean == null) {
            return true;
        }
        if (appBean.supportGameMode(GameMode.MODE_OPEN_ROOM)) {
            return !((GameUtils.isPluginGameInstalled(appBean.gamePackageName)) && (!GameUtils.isGameNeedUpdate(appBean) || !GameUtils.isGameUpdateOverLook(appBean)));
        } else {
            return  !((GameUtils.isPluginGameInstalled(appBean.gamePackageName)) && (!GameUtils.isGameNeedUpdate(appBean)));
        }
    }
    
    /**
     * 检测是否需要下载(或更新)游戏：
     * 1.需要下载(或更新)游戏时，开始下载
     * 2.不需要时，若游戏和引擎都已就绪，直接打开游戏或回放
     *
     * isRecord true 回放
     * false 房间（游戏启动）
     */
    private void checkGameDownloadOrUpdate(boolean isOpenRoomManager) {

        // Room mode rebuilds appBean from mAllRoomInfo on every check, replacing any bean set by
        // downLoadGame or startGame.
        if (!isRecord){
            appBean = AppBean.getAppBean(mAllRoomInfo);
        }

        if(appBean == null){
            return;
        }

        String currentVer = GameUtils.getGameVersionName(appBean);
        gameNeedUpdate = false;

        if (isRecord){
            // A replay only needs the plugin installed. A room launch also needs
            // VersionUtils.isNewVersion(currentVer, room min version) to be false.
            gameNeedUpdate = !(GameUtils.isPluginGameInstalled(appBean.gamePackageName));
        }
        else {
            if (mAllRoomInfo == null || mAllRoomInfo.getUpApp() == null ){
                // Without the room's app update info, the check ends with neither a download nor a
                // launch.
                return;
            }
            gameNeedUpdate = !(GameUtils.isPluginGameInstalled(appBean.gamePackageName) && !VersionUtils.isNewVersion(currentVer,mAllRoomInfo.getUpApp().getMinVersion()));
        }

        // 需要下载游戏(或更新游戏)
        if( gameNeedUpdate ){
            DownloadTask downloadTaskGame = GameDownloadManager.getInstance().getDownloadTask(appBean.gamePackageName);
            // A task that is already downloading is left alone; its callbacks carry on from there.
            if ((downloadTaskGame == null) || !downloadTaskGame.isDownloadingStatus()) {
                showDownloadGameDialogIfNeed( isOpenRoomManager );
            }
        } else if( isGameAndEngineOk() ) {// 不需要下载游戏  进入游戏房间
            if ( isRecord )
                openRecord();
            else
                preOpenGame(false,"checkGameDownloadOrUpdate_937");
        }
    }
    
    /**
     * 非wifi且需要移动网络提示时，关闭已显示的更新对话框并重新询问；否则直接下载
     */
    private void showDownloadGameDialogIfNeed(boolean isOpenRoomManager) {
        // 假如非wifi并且要求弹出下载对话框
        if ((NetUtils.getNetWorkType() != 3)
                && GameDownloadManager.getInstance().isNeedMobileNetworkDialog()) {
            // Dismissing the earlier prompt first keeps gameUpdateDialog pointing at the only
            // visible one.
            if (dialogStatus == DIALOG_STATUS_GAME_UPDATE
                    && gameUpdateDialog != null) {
                gameUpdateDialog.dismiss();
                gameUpdateDialog = null;
            }
            showDownloadGameDialog(PlatformActivity.getActivity(), isOpenRoomManager);
        } else {// 直接下载
            startOrResumeGameDownload();
        }
    }

    /**
     * Unlike showDownloadGameDialogIfNeed, this ignores isNeedMobileNetworkDialog and shows no
     * dialog; on a network type other than 3 it only notifies the game.
     */
    private void showDownloadGameDialogWithOutWIFI(){
        if ((NetUtils.getNetWorkType() != 3)){
            noticeGame(IS_DOWNLOAD_CURRENT_NOT_WIFI, "", "", "");
        } else {
            startOrResumeGameDownload();
        }
    }
    

    public void unregiterBroadcastReceiver() {
        // Turns notice mode off and clears tracked beans before the receivers are detached.
        isNeedNoticeGamedownload = false;

        if(downLoadAppbeanMap != null){
            downLoadAppbeanMap.clear();
        }
        BroadcastManager.getInstance().unRegisterReceiver(mDownloadReceiver);


        BroadcastManager.getInstance().unRegisterReceiver(
                updateTcyAppCancleBroadCastReceiver);

    }
    

    /**
     * Set only by downLoadOrStartGame; gates init, getAdvertisePic and userReadyToLeave.
     */
    public boolean isIntentInit = false;
    private int createRoomType = -1;
    public void userReadyToLeave() {
        if (!isIntentInit) {
            return;
        }
    }
    

    /**
     * Read from the "watch_flag" extra (default -1) and passed to checkRoomStatus.
     */
    private int watchFlag = -1;
    private int checkRoomTimes = 0;
    /**
     * Auto-dismiss is off and the dialog cannot be cancelled, so it closes only through a button
     * handler, each of which resets dialogStatus and gameUpdateDialog itself.
     */
    private void showDownloadGameDialog(Activity activity, boolean isOpenRoomManager) {
            HallAlertDialog.Builder builder = new HallAlertDialog.Builder(
                    activity)
                    .setTitle(
                            CtGlobalDataCenter.applicationContext
                                    .getString(R.string.dialog_title_tips_download))
                    .setDialogAutoDismiss(false)
                    .setDescription("您当前在非wifi环境下，本次加载游戏将会消耗少量流量，是否继续？")
                    .setPositiveButton(
                            CtGlobalDataCenter.applicationContext
                                    .getString(R.string.dialog_confirm),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Turns the manager's mobile-network prompt off, so later
                                    // calls of showDownloadGameDialogIfNeed download directly.
                                    GameDownloadManager.getInstance()
                                            .setNeedMobileNetworkDialog(false);

                                    startOrResumeGameDownload();

                                    DownLoadOrStartGamePresenter.this.dialogStatus = DIALOG_STATUS_NONE;
                                    dialog.dismiss();
                                    gameUpdateDialog = null;

                                }
                            });
            builder.setCancelable(false);
            // 是否显示取消下载按钮
            if (!isOpenRoomManager) {
                builder.setNegativeButton(
                        CtGlobalDataCenter.applicationContext
                                .getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                DownLoadOrStartGamePresenter.this.dialogStatus = DIALOG_STATUS_NONE;
                                gameUpdateDialog = null;
                            }
                        });
            }

            // Set before showing, so a later call of showDownloadGameDialogIfNeed can find this
            // dialog and dismiss it.
            dialogStatus = DIALOG_STATUS_GAME_UPDATE;
            gameUpdateDialog = builder.create();
            gameUpdateDialog.show();
    }


    protected GameBroadCastManager.GameDownloadBroadcastReceiver mDownloadReceiver;




    /**
     * True when initParams finds no task for the game, and cleared by pauseDownLoadGame for
     * tracked packages. It decides whether the game estimate is the full total or only the
     * remaining bytes.
     */
    private boolean isNewDownload = false;
    // 下载游戏
    private void startOrResumeGameDownload() {
        if (appBean == null){
            return;
        }
        DownloadTask downloadTaskGame = GameDownloadManager.getInstance().getDownloadTask(appBean.gamePackageName);

        if (downloadTaskGame == null) {
            GameDownloadManager.getInstance().startDownload(appBean.gamePackageName,appBean);
        } else {// 该游戏的下载记录之前已经有了
            if (!downloadTaskGame.isDownloadingStatus()) {
                if (!TextUtils.equals(
                        downloadTaskGame.getVersionName(),
                        appBean.gameVersion)) {// 版本号不同
                    GameDownloadManager.getInstance().startDownload(appBean.gamePackageName, appBean);
                } else {// 版本号相同
                    if (downloadTaskGame.getStatus() == DownloadTask.STATUS_PAUSED) {// 已经暂停了
                        GameDownloadManager.getInstance()
                                .resumeDownload(appBean.gamePackageName,
                                        appBean);
                    } else {
                        // 游戏下载完毕但是没有安装，且安装包仍存在
                        if ((downloadTaskGame.getStatus() == DownloadTask.STATUS_SUCCESSFUL)
                                && (appBean.appType == 1)
                                && (downloadTaskGame.getDownloadSavePath() != null)
                                && new File(downloadTaskGame.getDownloadSavePath()).exists()) {
                            ApiManager.getHallApi().installApk(
                                    downloadTaskGame.getDownloadSavePath(),
                                    appBean.gamePackageName);
                        } else {
                            GameDownloadManager.getInstance().startDownload(appBean.gamePackageName, appBean);
                        }

                    }
                }
            }
        }
    }

    protected void checkRoomStatus(int watchFlag) {
        if (mAllRoomInfo ==null){
            return;
        }
        if (mAllRoomInfo.getRoomInfo() == null) {
            return;
        }
    }

    /**
     * Adopts the given room info and enters the room only when it carries a RoomInfo; otherwise
     * mAllRoomInfo stays as it was.
     */
    private void checkRoomInfoDefault(AllRoomInfo allRoomInfo) {
        if (allRoomInfo == null){
            return;
        }

        if (allRoomInfo.getRoomInfo() == null) {
            return;
        }else{
            mAllRoomInfo = allRoomInfo;
            openGameEnterRoom();
        }
    }

    /**
     * Enters when seats are free, or when the room is full but supports and allows watching. For
     * example, 4 of 4 seats with watching allowed enters; 4 of 4 without watching does nothing and
     * shows no message.
     */
    private void checkRoomInfoWatch(AllRoomInfo allRoomInfo) {
        if (allRoomInfo == null){
            return;
        }

        RoomInfo roomInfo = allRoomInfo.getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        if (roomInfo.getCurrNum() < roomInfo.getMaxNum()) {// 房间还有坐席
            mAllRoomInfo = allRoomInfo;
            openGameEnterRoom();
        } else if (roomInfo.isSupportWatch() && roomInfo.canWatch()) {// 人满但可以观战
            mAllRoomInfo = allRoomInfo;
            openGameEnterRoom();
        }
    }



    /**
     * Launches into an existing room. getGameBundleContent dereferences mAllRoomInfo, its RoomInfo
     * and appBean, so preOpenGame only calls this after checking the room info. The openGame
     * result goes to dealEvent for analytics.
     */
    private void openGameEnterRoom() {
        int type = 1;
        int source = 1;
        int subtype = 4;
        String extra = getBundleExtra();
        int destination = 2;
        String content = getGameBundleContent();
        // The loading screen orientation comes from GameUtils and is passed as "vertical".
        boolean vertical = GameUtils.getGameLoadingOritation(CtGlobalDataCenter.applicationContext);

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("subtype", subtype);
        bundle.putInt("source", source);
        bundle.putString("extra", extra);
        bundle.putInt("destination", destination);
        bundle.putString("content", content);
        bundle.putBoolean("vertical", vertical);

        int startGameStatus = GameUtils.openGame(CtGlobalDataCenter.applicationContext,
                appBean, "" + UserDataCenter.getInstance().getUserID(),
                ProfileManager.getInstance().getUserProfile().getUsername(),
                null, bundle, true);

        dealEvent(startGameStatus, false);

    }

    private String getBundleExtra() {
        return "";
    }

    /**
     * Launches into room creation. Child game code takes priority over source name: with both set,
     * subtype is 6 and destination is 4. With only a source name, subtype is 6 and destination is
     * 1. With neither, subtype is 4 and destination is 3.
     */
    private void openGameCreateRoom() {
        int type = 1;
        // Only a default; the branch below always overwrites it before it is put into the bundle.
        int subtype = 4;
        int source = 1;
        String extra = getBundleExtra();
        int destination = 3;
        String content = getRoomTypeBundleContent();
        boolean vertical = GameUtils.getGameLoadingOritation(CtGlobalDataCenter.applicationContext);


        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        if (TextUtils.isEmpty(childgamecode)
                && TextUtils.isEmpty(sourceName)) {
            subtype = 4;
        } else {
            subtype = 6;
        }
        bundle.putInt("subtype", subtype);

        bundle.putInt("source", source);
        bundle.putString("extra", extra);

        if (!TextUtils.isEmpty(childgamecode)) {
            destination = 4;
        } else if (!TextUtils.isEmpty(sourceName)) {
            destination = 1;
        } else {
            destination = 3;
        }
        bundle.putInt("destination", destination);

        bundle.putString("content", content);
        bundle.putBoolean("vertical", vertical);

        int startGameStatus = GameUtils.openGame(CtGlobalDataCenter.applicationContext,
                appBean, "" + UserDataCenter.getInstance().getUserID(),
                ProfileManager.getInstance().getUserProfile().getUsername(),
                null, bundle, true);
        dealEvent(startGameStatus, false);
    }





    /**
     * Room info from the intent or from the checkRoomInfo methods. When it is null or lacks a
     * RoomInfo, preOpenGame takes the create-room path.
     */
    private AllRoomInfo mAllRoomInfo;
    /**
     * With no room info it creates a room, even for a replay. With room info, a room launch enters
     * directly or goes through checkRoomStatus, and a replay does nothing here.
     */
    protected void preOpenGame(boolean showRoomManager,String where) {
        // 使用游戏的sdk直接进行打开房间操作
        if (mAllRoomInfo == null || mAllRoomInfo.getRoomInfo() == null) {
            openGameCreateRoom();
        } else {
            if (!isRecord){
                if (showRoomManager) {
                    checkRoomStatus(watchFlag);
                } else {
                    openGameEnterRoom();
                }
            }
        }
    }



    /**
     * "roomtype" is always written; the source and child keys only when appBean is set. org.json's
     * put with a null value drops the key, so absent intent extras do not appear, e.g.
     * {"roomtype":-1}.
     */
    protected String getRoomTypeBundleContent() {
        JSONObject object = new JSONObject();

        try {
            object.put(ENGINE_PARAMS_KEY_ROOMTYPE, createRoomType);
            if(appBean != null){
                object.put("sourcecode", sourceName);
                object.put("sourceid", sourceId);
                object.put("sourcever", sourcever);
                object.put("childcode", childgamecode);
                object.put("childid", childgameid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Room number, game abbreviation, a fixed t of 1 and the room's type; a JSON exception is
     * printed and whatever keys were already added are returned.
     */
    private String getGameBundleContent() {
        JSONObject object = new JSONObject();
        RoomInfo roomInfo = mAllRoomInfo.getRoomInfo();

        try {
            object.put(ENGINE_PARAMS_KEY_RKEY, roomInfo.getRoomNo());
            object.put(ENGINE_PARAMS_KEY_ABBR, appBean.gameAbbreviation);
            object.put(ENGINE_PARAMS_KEY_T, 1);
            object.put(ENGINE_PARAMS_KEY_ROOMTYPE, roomInfo.getRoomType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    /**
     * Reset and recomputed by every call of checkGameDownloadOrUpdate.
     */
    public boolean gameNeedUpdate = false;//辅助游戏更新的判断
    public boolean engineNeedUpdate = false;//辅助引擎更新的判断
    /**
     * Set when the platform update is handed off and cleared only by the cancel receiver; while
     * set, checkTcyAndGameUpdate returns early.
     */
    private boolean isUpdatingTcy = false;//标记平台正在更新

    private void openRecord( ) {
    }


    protected void onRecordDownloadUpdate ( DownloadTask task ) {
    }


    /**
     * Handles three kinds of finished task: the engine when the record is already downloaded, the
     * record itself, and the game. The first two either open the replay or re-run the update
     * check. The game case opens only if the record and engine are both ready and otherwise waits
     * without re-checking.
     */
    private void onRecordDownloadSuccess(DownloadTask task) {
        // 判断如果下载的是引擎，走到这里时要进行判断是否游戏也好了，如果也好了就播放
        if(GameRecordManager.getInstance().isRecordDownload(recordUrl)
                && task.getId().equals(EngineUtils.ENGINE_PACKAGE_NAME)) {//说明刚才下载的任务是引擎，此时如果游戏也下载了，进去录像
            if ( isGameAndEngineOk() ) {
                // 此处为录像正常的逻辑
                openRecord();
            } else {
                // 检测是否需要更新游戏
                checkGameDownloadOrUpdate(false);
            }
        } else if (GameRecordManager.getInstance().isTheRecordDownloadTask(recordUrl, task)){//说明刚下载的是录像
            if ( isGameAndEngineOk() ) {
                // 此处为录像正常的逻辑
                openRecord();
            } else {
                // 检测是否需要更新游戏
                checkGameDownloadOrUpdate(false);
            }
        } else if (appBean != null && task.getId().equals(appBean.gamePackageName)){//说明刚下载的是游戏，感知是否引擎下载好，好了就进回放
            if (GameRecordManager.getInstance().isRecordDownload(recordUrl) &&
                isGameAndEngineOk()){
                openRecord();
            }
        }
    }






    /**
     * Compares the task id with the platform's own package name; a null task or null application
     * context gives false.
     */
    private boolean isTcyappTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return false;
        }
        if(CtGlobalDataCenter.applicationContext != null){
            return GameUtils.getPackageName().equals(downloadTask.getId());
        }
        return false;
    }


    // 获取数据，用以传递进回放
    private String getRecordBundleContent() {
        DownloadTask task = GameRecordManager.getInstance().getRecordDownloadTask(recordUrl);
        String localPath = "";
        if (task != null) {
            localPath = task.getDownloadSavePath();
        }

        if(TextUtils.isEmpty(recordUrl) || TextUtils.isEmpty(localPath)){
            return "";
        }
        return "{\"replaylocalpath\":\"" + localPath + "\",\"replayurl\":\"" + recordUrl + "\"}";
    }


    private void onGameDownLoadUpdate(DownloadTask task) {
        if ((task != null) && (appBean == null)) {

        }

    }

    
    private void onGameDownloadSuccessed(DownloadTask task) {

    }
    
    /**
     * Reads appBean.gamePackageName without a null check, so callers must check appBean first, as
     * checkGameDownloadOrUpdate and init do.
     */
    private boolean isGameAndEngineOk() {

        return GameUtils.isPluginGameInstalled(appBean.gamePackageName) && EngineUtils.hasEngineSoFile();
    }

    /**
     * Second step of an intent launch, after downLoadOrStartGame; it needs isIntentInit and an
     * appBean. A replay opens at once if record, game and engine are ready, re-checks if the
     * engine or game is missing, or starts the record download, whose success lands in
     * onRecordDownloadSuccess.
     */
    public void init(){

        if(!isIntentInit){
            return;
        }

        if (appBean == null){
            return;
        }

        if( isRecord ){
            if (GameRecordManager.getInstance().isRecordDownload(recordUrl)){
                if (isGameAndEngineOk()){//引擎也存在，可以回放
                    openRecord();
                }else {
                    checkGameDownloadOrUpdate(false);
                }
            }else {
                GameRecordManager.getInstance().startOrResumeRecordDownload( recordUrl );
            }
        } else {

            // new Handler() binds to the calling thread's Looper, so init must run on a thread
            // that has one, normally the main thread; the room check then runs there 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkTcyAndGameUpdate(false);
                }
            },500);
        }
    }
}
