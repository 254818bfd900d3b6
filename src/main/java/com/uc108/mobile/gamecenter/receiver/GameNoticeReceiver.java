/*
 * Both the "code" and "mcruntime_code" extras are read on every broadcast and handled
 * independently, so one intent can trigger a download action and a timing change at once. A
 * missing extra defaults to -1, which matches no constant, so that part is skipped. Download,
 * pause and start requests name the child game by id and code; the code is also used to look up
 * the cached app entry. The receiver keeps one presenter, which its two public methods let the
 * owner query and notify.
 */
package com.uc108.mobile.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.ctstatistics.services.AppTimeService;
import com.uc108.mobile.gamecenter.presenter.DownLoadOrStartGamePresenter;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;

/**
 * Handles game status broadcasts. The "code" extra marks the end of the game process or asks the hall to
 * download, pause or start another game, and "mcruntime_code" drives play-time tracking in AppTimeService.
 */
public class GameNoticeReceiver extends BroadcastReceiver {

    /**
     * The two extras are separate value spaces. For example, 3 means pause for "mcruntime_code"
     * but download another game for "code".
     */
    private final static int STATUS_CODE_GAME_ONPAUSE = 3;
    private final static int STATUS_CODE_GAME_ONRESUME = 2;
    private static final int STATUS_CODE_BY_SHARE = 1;
    // 进程结束
    private static final int STATUS_CODE_GAME_PROGRESS_DESTORYED = 1;
    // 下载其它游戏
    private static final int STATUS_CODE_DOWNLOAD_OTHERGAME = 3;
    // 暂停下载游戏
    private static final int STATUS_CODE_PAUSE_DOWNLOAD_GAME = 4;
    // 启动其它游戏
    public static final int STATUS_CODE_START_OTHERGAME = 5;

    /**
     * Created with the receiver and shared by onReceive, isDownLoading and noticeGameWifiChange4G.
     */
    private DownLoadOrStartGamePresenter downLoadOrStartGamePresenter = new DownLoadOrStartGamePresenter();

    public GameNoticeReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-creates the presenter if it is null, so the branches below can call it without
        // checks.
        if(downLoadOrStartGamePresenter == null) {
            downLoadOrStartGamePresenter = new DownLoadOrStartGamePresenter();
        }
        int statusCode = intent.getIntExtra("code", -1);
        int runStatus = intent.getIntExtra("mcruntime_code", -1);
        String result = intent.getStringExtra("extra");
        String childGameId = intent.getStringExtra("childGameId");
        String childGameCode = intent.getStringExtra("childGameCode");

        if (statusCode == STATUS_CODE_GAME_PROGRESS_DESTORYED) {
            // 进程结束回调
            int userId = UserDataCenter.getInstance().getUserID();
            // The flag is kept per user; for user id 42 the key is "KEY_FLAG_EXIT_ROOM42", set to
            // true.
            HomeConfigManager.getInstance().setBooleanValue("KEY_FLAG_EXIT_ROOM" + userId, true);

        } else if (statusCode == STATUS_CODE_DOWNLOAD_OTHERGAME) {
            // "true" in extra starts the download even off wifi
            downLoadOrStartGamePresenter.downLoadGame(GameCacheManager.getInstance().getAppCacheByAbbr(childGameCode),
                    childGameId, childGameCode, Boolean.parseBoolean(result));
        } else if (statusCode == STATUS_CODE_PAUSE_DOWNLOAD_GAME) {
            downLoadOrStartGamePresenter.pauseDownLoadGame(childGameId, childGameCode);
        } else if (statusCode == STATUS_CODE_START_OTHERGAME) {
            // The game is looked up in the cache by its code; the presenter arguments that don't
            // apply here are passed as null.
            downLoadOrStartGamePresenter.startGame(GameCacheManager.getInstance().getAppCacheByAbbr(childGameCode),
                    null, null, childGameId, childGameCode, null);
        }

        if (runStatus != STATUS_CODE_GAME_PROGRESS_DESTORYED) {
            //进程结束状态不处理
            if (runStatus == STATUS_CODE_GAME_ONRESUME) {//onResume

                Log.d("lwj_appservices","game onResume");
                // The abbreviation comes from the game API at receipt, not from the intent, so
                // time is tracked for the game that API reports as current.
                String abbr = ApiManager.getGameApi().getGameAbbr();
                AppTimeService.getInstance().onResume(abbr);
            } else if (runStatus == STATUS_CODE_GAME_ONPAUSE) {//onPause

                Log.d("lwj_appservices","game onPause");
                String abbr = ApiManager.getGameApi().getGameAbbr();
                AppTimeService.getInstance().onPause(abbr);
            }
        }
    }

    /**
     * Reports false whenever there is no presenter to ask.
     */
    public boolean isDownLoading() {
        if (downLoadOrStartGamePresenter != null) {
            return downLoadOrStartGamePresenter.isNewDownloading();
        }
        return false;
    }


    /**
     * Forwards the network change to the presenter, and does nothing when there is none.
     */
    public void noticeGameWifiChange4G(){
        if (downLoadOrStartGamePresenter != null) {
            downLoadOrStartGamePresenter.noticeGameWifiChange4G();
        }
    }
}
