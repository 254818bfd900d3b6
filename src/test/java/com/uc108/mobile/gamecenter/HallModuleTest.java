/*
 * Checks what the hall module does when ModuleManager reports an activity resume. After the hall
 * shuts a game, resuming clears cookies, logs in again, resets the plugin game state to 0 and
 * records the login time, without a crash event. A game state of 1 counts as a crash and adds a
 * game_crash event. Otherwise a new login happens only when the last login is over a day old and
 * someone is logged in. setUp resets the remembered user and the last login time before each test,
 * because both are static.
 */
package com.uc108.mobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.ct108.sdk.profile.ProfileManager;
import com.cymevo.m.hallhomemodule.logic.TestAccounts;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basecontent.module.ModuleManager;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.broadcast.BroadcastActions;
import com.uc108.mobile.gamelibrary.util.GameUtils;
import com.uc108.mobile.runtime.PlatformActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HallModuleTest {
    /**
     * This cookie URL is only used to show whether resume clears cookies.
     */
    private static final String URL = "http://127.0.0.1/";
    private Activity activity;

    @Before
    public void setUp() {
        // Clearing the last user and setting the login time to -1 keeps one test's login from
        // carrying into the next.
        TestAccounts.saveLastUser(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HallModule.setLastLoginTime(-1);
        ProfileManager.getInstance().signIn(0, null, null, null, false);
    }

    private static String token() {
        return ProfileManager.getInstance().getUserIdentity().getAccessToken();
    }

    /** Resumes an activity through the module manager, as BaseActivity does, and lets the login answer. */
    private void resume() {
        // resume() calls onActivityResume directly, as BaseActivity would, then idles so the login
        // request can answer before the asserts.
        ModuleManager.getInstance().onActivityResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every game_crash entry logged so far. Tests compare the count before and after, so
     * events from earlier tests do not matter.
     */
    private long crashEvents() {
        return EventUtil.getEvents().stream().filter("game_crash"::equals).count();
    }

    @Test
    public void resumeAfterTheHallShutsTheGameClearsCookiesAndLogsInAgain() {
        PlatformActivity game = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileManager.getInstance().signIn(0, null, null, null, false);
        CookieManager.getInstance().setCookie(URL, "session=1");
        long crashes = crashEvents();

        // After one second of looper time the broadcast has made the hall finish the running game.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BroadcastActions.TAG_SHUT_GAME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.isFinishing());
        resume();
        assertNull(CookieManager.getInstance().getCookie(URL));
        assertTrue(ApiManager.getAccountApi().isLogined());
        assertEquals(0, GameUtils.getPluginGameState());
        assertTrue(HallModule.lastLoginTime > 0);
        // A shutdown made by the hall does not count as a crash, so the crash count stays the
        // same.
        assertEquals(crashes, crashEvents());

        // a game that closes within the second before the hall ends it is left alone
        ActivityController<PlatformActivity> closing = Robolectric.buildActivity(PlatformActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BroadcastActions.TAG_SHUT_GAME));
        shadowOf(Looper.getMainLooper()).idle();
        // The game is destroyed before the one second passes. Afterwards no PlatformActivity is
        // left for the hall to end.
        closing.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(PlatformActivity.getActivity());
    }

    @Test
    public void gameCrashAlsoSendsTheCrashEvent() {
        // State 1 makes resume log in, reset the state to 0 and add exactly one crash event.
        GameUtils.setPluginGameState(1);
        long crashes = crashEvents();
        resume();
        assertTrue(ApiManager.getAccountApi().isLogined());
        assertEquals(0, GameUtils.getPluginGameState());
        assertEquals(crashes + 1, crashEvents());
    }

    @Test
    public void logsInAgainOnlyAfterADayAndOnlyWhenLoggedIn() {
        // 2 * 86400000 ms is two days, which is past the one-day limit.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
        HallModule.setLastLoginTime(twoDaysAgo);
        resume();
        // Nobody is logged in, so even a two-day-old time causes no new login and the stored time
        // is unchanged.
        assertFalse(ApiManager.getAccountApi().isLogined());
        assertEquals(twoDaysAgo, HallModule.lastLoginTime);

        // State 2 makes this resume log in, and the token captured afterwards belongs to that
        // login.
        GameUtils.setPluginGameState(2);
        resume();
        String token = token();
        // A login one second ago is under a day old, so resume keeps both the time and the token.
        long recent = System.currentTimeMillis() - 1000;
        HallModule.setLastLoginTime(recent);
        resume();
        assertEquals(recent, HallModule.lastLoginTime);
        assertEquals(token, token());

        HallModule.setLastLoginTime(twoDaysAgo);
        resume();
        // With the time two days old and someone logged in, resume logs in again, giving a newer
        // time and a different token.
        assertTrue(HallModule.lastLoginTime > twoDaysAgo);
        assertFalse(token.equals(token()));
    }
}
