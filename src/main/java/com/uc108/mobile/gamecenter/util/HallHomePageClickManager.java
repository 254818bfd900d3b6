/*
 * Turns taps on the hall home page into actions. A card's type decides where it goes: games take
 * the icon-click path, web cards open a page, and function cards go to HallFunctionCodeManager.
 * Game cards first look up their AppBean in GameCacheManager by abbreviation. An installed game
 * that needs no update opens directly. Any other game is handled by the operate state GameUtils
 * derives from its download task and bean. The class keeps no state beyond its single eagerly
 * built instance.
 */
package com.uc108.mobile.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ct108.download.DownloadTask;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.hallhome.bean.HomePageCardItem;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.gamecenter.ui.UIHelper;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;

/**
 * Clicks on the hall home page: game icons and cards.
 */
public class HallHomePageClickManager {
    /**
     * Built when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final HallHomePageClickManager INSTANCE = new HallHomePageClickManager();

    private HallHomePageClickManager() {
    }

    public static HallHomePageClickManager getInstance() {
        return INSTANCE;
    }

    /** Opens an installed, current game; otherwise downloads, updates, shows or resumes it by its state. */
    public void dealWithGameIconClick(AppBean appBean, Context context) {
        if (appBean == null) {
            return;
        }
        // Both checks must pass: an installed game that still needs an update falls through to the
        // state-based branches below.
        if (GameUtils.isGameInstalled(appBean) && !GameUtils.isGameNeedUpdate(appBean)) {
            GameUtils.openGame(context, appBean);
            return;
        }
        DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(appBean.gamePackageName);
        // A state that matches none of the four branches does nothing, so such a click is silently
        // dropped.
        int state = GameUtils.getOperateState(task, appBean);
        if (state == GameUtils.OPERATE_DOWNLOAD) {
            GameUtils.downloadGame(context, appBean, null);
        } else if (state == GameUtils.OPERATE_UPDATE) {
            GameUtils.updateGame(context, appBean, null);
        } else if (state == GameUtils.OPERATE_DOWNLOADING) {
            // A game that is already downloading shows its download screen instead of starting a
            // second download.
            UIHelper.showSocialGameDownloadActivity(context, appBean, null, null, null);
        } else if (state == GameUtils.OPERATE_RESUME) {
            GameUtils.resumeGame(context, appBean, null);
        }
    }

    /**
     * A card goes where its type says (FoundModule's types): a game card opens or downloads its game
     * (card or button alike), a web card opens its page, a function card runs its code.
     */
    public void dealWithomePageClick(HomePageCardItem item, boolean isBtnClick, Context context) {
        if (item == null) {
            return;
        }
        // Social games and plain games share one path, and any unlisted type falls to default and
        // does nothing.
        switch (item.type) {
            case FoundModule.TYPE_SOCIAL_GAME:
            case FoundModule.TYPE_GAME:
                // The card carries only an abbreviation. When the cache has no app for it,
                // dealWithGameIconClick gets null and returns at once.
                AppBean appBean = GameCacheManager.getInstance().getAppCacheByAbbr(item.gameAbbreviation);
                dealWithGameIconClick(appBean, context);
                break;
            case FoundModule.TYPE_H5:
                // A web card with a null or empty URL is ignored rather than opening a blank page.
                if (!TextUtils.isEmpty(item.url)) {
                    ApiManager.getHallApi().showEventWebActivity(context, item.url, item.title);
                }
                break;
            case FoundModule.TYPE_FUNCTION:
                // Function codes need an Activity, so a tap from any other Context does nothing.
                // The handled/unhandled result is not used here.
                if (context instanceof Activity) {
                    HallFunctionCodeManager.getInstance().dealWithFunctionCode((Activity) context, item.code);
                }
                break;
            default:
                break;
        }
    }
}
