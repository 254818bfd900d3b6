/*
 * Robolectric tests of AppSDKInit's routing and its one-time set-up. A subscriber on
 * TAG_LOGIN_AGGREGATION records every login-result intent. route() marks set-up as done and drives
 * only the login decision, while initOnce() runs the real set-up and waits for its background
 * start log. The expected results are 1 for success and 2 for failure, with a toast text.
 */
package com.cymevo.m.hallhomemodule.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.basecontent.eventbus.Subscriber;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.gamecenter.accountmodule.ui.LoginActivity;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSDKInitTest {
    /**
     * Filled by the subscriber below and cleared for each test by JUnit's new instance.
     */
    private final List<Intent> results = new ArrayList<>();
    private final Subscriber<Intent> loginResults = new Subscriber<Intent>() {
        @Override
        public void onChange(Intent intent) {
            results.add(intent);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // Registered before the activity exists, so no result posted during set-up is missed.
        EventBusManager.register("TAG_LOGIN_AGGREGATION", loginResults);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Unregisters so that this instance's subscriber does not collect results from later
        // tests.
        EventBusManager.unregister("TAG_LOGIN_AGGREGATION", loginResults);
    }

    /** Routes only: the one-time set-up is marked done. */
    private void route() {
        AppSDKInit.isInitSdkFinish = true;
        new AppSDKInit().initAndLogin(activity);
        // Runs the main-looper work that initAndLogin posts, so the results are in place before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertResult(int result, String toast) {
        // Exactly one broadcast is expected; the extras' fallback values (-1 and null) reveal a
        // missing key.
        assertEquals(1, results.size());
        assertEquals(result, results.get(0).getIntExtra(AppSDKInit.LOGIN_RESULT, -1));
        assertEquals(toast, results.get(0).getStringExtra(AppSDKInit.LOGIN_TOAST_TEXT));
    }

    @Test
    public void noSavedUserOpensTheLoginScreen() {
        // Clears every saved user so routing finds no one to log in.
        for (UserInfo user : UserApi.getUserInfos()) {
            UserApi.deleteUser(user.getName());
        }
        route();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Going to the login screen posts no result.
        assertTrue(results.isEmpty());
    }

    @Test
    public void logoutFlagBroadcastsFailure() {
        TestAccounts.saveLastUser(null);
        // A saved user still fails when the logout flag is set, with no toast text.
        ApiManager.getAccountApi().setLoginOutFlag(true);
        route();
        assertResult(2, "");
    }

    @Test
    public void savedUserLogsInAutomatically() {
        TestAccounts.saveLastUser(null);
        route();
        assertResult(1, "");
        assertTrue(ApiManager.getAccountApi().isLogined());
    }

    @Test
    public void wrongSavedPasswordBroadcastsTheErrorAndClearsIt() {
        TestAccounts.saveLastUser("wrong");
        route();
        assertResult(2, activity.getString(com.uc108.mobile.gamecenter.R.string.toast_splash_psw_fail));
        // The wrong password is cleared from the saved user so the next start does not retry it.
        assertEquals("", UserApi.getLastUserInfo().getPassword());
    }

    /** Runs the one-time set-up and waits for its background part to send its start log. */
    private void initOnce() throws InterruptedException {
        // Counts earlier "start" events, since events from previous tests stay in EventUtil.
        int starts = Collections.frequency(EventUtil.getEvents(), "start");
        AppSDKInit.isInitSdkFinish = false;
        new AppSDKInit().initAndLogin(activity);
        // Polls every 50 ms for up to 200 rounds, about ten seconds, until the background part
        // logs one more "start".
        for (int i = 0; i < 200 && Collections.frequency(EventUtil.getEvents(), "start") == starts; i++) {
            Thread.sleep(50);
        }
        assertEquals(starts + 1, Collections.frequency(EventUtil.getEvents(), "start"));
    }

    @Test
    public void startCountGoesZeroOneMinusOneAndStays() throws Exception {
        int firsts = Collections.frequency(EventUtil.getEvents(), "start_app_first");
        // After each of three set-ups the stored count must read 1, then -1, then -1.
        int[] expected = {1, -1, -1};
        for (int times : expected) {
            initOnce();
            assertEquals(times, GameLibraryConfigManager.getInstance().getIntValue("KEY_START_APP_TIMES"));
        }
        // Over three set-ups the first-start event is logged only once.
        assertEquals(firsts + 1, Collections.frequency(EventUtil.getEvents(), "start_app_first"));
    }
}
