/*
 * Robolectric tests of the advertisement screens. They drive the main looper's clock, fake the ad
 * SDK's callbacks through CtGGsdk.dispatch, and post login results on TAG_LOGIN_AGGREGATION. Each
 * test checks when the screen finishes and whether PlatformActivity is started next. The ad screen
 * leaves only once both the ad and the login result are done, in either order.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ct108.mobile.CtGGsdk;
import com.cymevo.m.hallhomemodule.R;
import com.cymevo.m.hallhomemodule.logic.AppSDKInit;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.gamecenter.Route;
import com.uc108.mobile.gamecenter.accountmodule.TestAccounts;
import com.uc108.mobile.gamecenter.accountmodule.ui.LoginActivity;
import com.uc108.mobile.runtime.PlatformActivity;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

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
public class AdvertisementActivitiesTest {

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs everything due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void postLoginResult() {
        // Result 1 is the success value, which the ad screen waits for.
        EventBusManager.post("TAG_LOGIN_AGGREGATION", new Intent().putExtra(AppSDKInit.LOGIN_RESULT, 1));
    }

    private static void assertGameOpened() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the next activity started through the application, which is where the game launch
        // goes.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlatformActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void landscapeAdWithNoAdAvailableClosesAndOpensTheGame() {
        LandscapeAdvertisementActivity ad = Robolectric.buildActivity(LandscapeAdvertisementActivity.class).setup().get();
        assertFalse(ad.isFinishing());
        // With no ad to show, the screen finishes within 200 ms and opens the game.
        idle(200);
        assertTrue(ad.isFinishing());
        assertGameOpened();
    }

    @Test
    public void landscapeAdClickedStaysOpenUntilDismissedAndBack() {
        ActivityController<LandscapeAdvertisementActivity> controller =
                Robolectric.buildActivity(LandscapeAdvertisementActivity.class).setup();
        // The dispatch with "clicked" and the later one with "dismissed" stand in for the user
        // tapping the ad and closing it.
        CtGGsdk.dispatch(4, "clicked");
        idle(1000);
        CtGGsdk.dispatch(10, "dismissed");
        // After a click, dismissing the ad alone does not close the screen.
        assertFalse(controller.get().isFinishing());
        // Coming back to the screen, by pause then resume, is what finishes it and opens the game.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertGameOpened();
    }

    @Test
    public void adActivityLeavesWhenTheLoginResultFollowsTheAd() {
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // After 600 ms the ad part is done, but the screen still waits for the login result.
        idle(600);
        assertFalse(ad.isFinishing());
        postLoginResult();
        assertTrue(ad.isFinishing());
        // The game is started with CLEAR_TOP so the screens below it are removed.
        assertTrue((shadowOf(ad).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertGameOpened();
    }

    @Test
    public void aClosedAdActivityIgnoresALaterLoginResult() {
        ActivityController<AdvertisementActivity> ad = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        idle(600);
        ad.destroy();
        postLoginResult();
        // A destroyed ad screen must not react to a later login result, so nothing is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adActivityLeavesWhenTheAdFollowsTheLoginResult() {
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // A login result that arrives first is kept, and the screen leaves once the ad finishes at
        // 600 ms.
        postLoginResult();
        assertFalse(ad.isFinishing());
        idle(600);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aLoginOnTheLoginScreenOfTheLauncherStartLetsTheAdScreenGoOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] account = TestAccounts.register(app, null);
        // Signing out and deleting every saved user makes the launcher route to the login screen.
        TestAccounts.signOut();
        for (UserInfo user : UserApi.getUserInfos()) {
            UserApi.deleteUser(user.getName());
        }
        Route route = new Route();
        // Follows the launch from SplashActivity until the login screen comes up; the ad screen
        // was started along the way.
        LoginActivity login = route.until(new Intent(app, SplashActivity.class), LoginActivity.class);
        AdvertisementActivity ad = route.find(AdvertisementActivity.class);
        idle(1000);
        // With no login yet, the ad screen is still waiting after a second.
        assertFalse(ad.isFinishing());

        ((EditText) login.findViewById(R.id.et_login_account)).setText(account[0]);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(account[1]);
        login.findViewById(R.id.btn_login).performClick();
        // Runs the work posted by the login so the result reaches the ad screen.
        idle(0);
        assertTrue(ad.isFinishing());
    }
}
