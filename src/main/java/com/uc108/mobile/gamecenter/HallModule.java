/*
 * Tracks hall activity lifecycle events for analytics and keeps the account session alive. On
 * pause and resume it logs a page "leave" or "enter" event. On resume, a plugin game state of 1 or
 * 2 clears WebView cookies and logs in again as the last saved user under game id 10000, then
 * resets the state to 0 and starts the game service. The static lastLoginTime, shared by all
 * instances, also triggers a fresh login once more than a day has passed. The other lifecycle
 * hooks do nothing.
 */
package com.uc108.mobile.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ct108.sdk.common.TcyRecommenderIDWrapper;
import com.ct108.sdk.identity.Ct108UserUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basecontent.dialog.HallAlertDialog;
import com.uc108.mobile.basecontent.module.AbstractModule;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.gamelibrary.util.GameUtils;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;
import com.umeng.analytics.MobclickAgent;

public class HallModule extends AbstractModule {
	protected HallAlertDialog mMobileNetworkDialog;

	@Override
	public void onApplicationCreate() {
	}

	@Override
	public void finish(Context context) {
	}

	@Override
	public void onActivityCreate(Context context, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityRestart(Context context) {
	}

	@Override
	public void onActivityStart(Context context) {
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onActivityPause(Context context) {
		MobclickAgent.onPause(context);
		EventUtil.logSdkPageLog(context.getClass().getSimpleName(), "leave");
	}

	@Override
	public void onActivityStop(Context context) {
	}

	@Override
	public void onActivityDestroy(Context context) {
	}

	@Override
	public void onActivitySaveInstanceState(Context context, Bundle outState) {
	}

	@Override
	public void onActivityResume(Context context) {

		LogUtil.i("zht1111", "GameUtils.getPluginGameState(context)：" + GameUtils.getPluginGameState());
		// State 2 is logged as GAME_IS_EXIT and state 1 as GAME_IS_CRASH. Only state 1 also
		// records a "game_crash" event.
		if (GameUtils.getPluginGameState() == 2) {
			//重置gameId,uid,password
            clearCookie(context);
			// Cookies are cleared first, so the login below starts without old WebView session
			// cookies.
			reLogin(context);
			LogUtil.i("zht1111", "GameUtils.GAME_IS_EXIT");
			// Setting the state back to 0 keeps later resumes from running this reset again.
			GameUtils.setPluginGameState(0);
			GameUtils.startGameService(context);
		} else if (GameUtils.getPluginGameState() == 1) {
			//重置gameId,uid,password
			clearCookie(context);
			reLogin(context);
			LogUtil.i("zht1111", "GameUtils.GAME_IS_CRASH");
			EventUtil.onEvent("game_crash");
			GameUtils.setPluginGameState(0);
			GameUtils.startGameService(context);
		}
		if (GameUtils.isPlatformActExists()) {
			LogUtil.e("exit game! reset gameId and login again!");
		}
		MobclickAgent.onResume(context);
		EventUtil.logSdkPageLog(context.getClass().getSimpleName(), "enter");

		// log in again once more than a day has passed since the last login
		if (lastLoginTime != -1 && System.currentTimeMillis() - lastLoginTime > 86400000L) {
			// The timer starts only after setLastLoginTime has been called, because -1 means not
			// set. For example, a login at time t followed by a resume at t + 25h passes the
			// 86400000 ms (24 h) check.
			if (ApiManager.getAccountApi().isLogined()) {
				// The timestamp is updated before the user lookup, so a null user still restarts
				// the 24-hour wait.
				setLastLoginTime(System.currentTimeMillis());

				UserInfo userInfo = Ct108UserUtils.getLastUserInfo();
				if (userInfo != null) {
					ApiManager.getAccountApi().loginAndCallback(context, 10000, userInfo.getName(), userInfo.getPassword(),
							CommonUtils.getSdkLoginExtInfo(), null);
				}
			}
		}
	}

    private void clearCookie(Context context){
	    try {
            // createInstance has to run before getInstance, or the sync call below has no manager
            // to use.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }catch (Exception e){
            // Failures are only printed. Resume still goes on to log in again.
            e.printStackTrace();
        }

    }


	@Override
	public void onNewIntent(Context context, Intent newIntent) {
	}

	/**
	 * A static field, so every HallModule instance shares one login clock.
	 */
	protected static long lastLoginTime = -1;

	public static void setLastLoginTime(long time) {
		lastLoginTime = time;
	}


	@Override
	public void dispatchTouchEvent(Context context, MotionEvent event) {
	}

	protected void reLogin(Context context) {
		//重置gameId,uid,password
		ApiManager.getAccountApi().tcyPluginWrapperSsetGameId(10000);

		// The recommender ID for game 10000 is cleared at the same time the game id is reset.
		TcyRecommenderIDWrapper.getInstance().putRecommenderID(10000, null);

		setLastLoginTime(System.currentTimeMillis());

		UserInfo userInfo = UserApi.getLastUserInfo();
		if (userInfo != null) {
			ApiManager.getAccountApi().loginAndCallback(context, 10000, userInfo.getName(), userInfo.getPassword(),
					CommonUtils.getSdkLoginExtInfo(), null);
		}
	}

}
