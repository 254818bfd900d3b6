/*
 * Drives FirstLoginActivity under Robolectric. setUp signs out, and each test may then set
 * configuration or register a fake installed package before start() builds the activity. Tests
 * click views, read the latest toast and check whether the activity is finishing and whether the
 * account API reports a login. The deliverShareBean extra is 1 to start the QQ login on open, 0 to
 * start the weixin login, and -1 elsewhere.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ct108.sdk.profile.ProfileManager;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.gamecenter.accountmodule.R;
import com.uc108.mobile.gamecenter.accountmodule.TestAccounts;
import com.uc108.mobile.gamecenter.accountmodule.utils.AccountConfigUtils;
import com.uc108.mobile.gamecenter.cache.HallCacheManager;
import com.uc108.mobile.gamecenter.util.HallConfigManager;
import com.uc108.mobile.tcy.userlibrary.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLoginActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sign-in state lives in a shared ProfileManager instance, so an account left signed in by
        // another test would make the login assertions pass regardless.
        TestAccounts.signOut();
    }

    private FirstLoginActivity start(int deliverShareBean) {
        Intent intent = new Intent(app, FirstLoginActivity.class).putExtra("deliverShareBean", deliverShareBean);
        FirstLoginActivity activity = Robolectric.buildActivity(FirstLoginActivity.class, intent).setup().get();
        // setup() takes the activity through create, start and resume; idling then runs the work
        // those steps posted, such as the auto-register or the extra-driven login, so tests see
        // its outcome at once.
        TestAccounts.idle();
        return activity;
    }

    /**
     * Adding a PackageInfo to Robolectric's package manager makes install checks for that package
     * name succeed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void threeGuidePages_disabledQQHidesItsButtonAndTheSpacer() {
        // With QQ login disabled (0), both the QQ button and the blank_view spacer are hidden,
        // while the weixin button stays visible.
        AccountConfigUtils.getInstance().setQQLoginEnable(0);
        FirstLoginActivity activity = start(-1);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login_qq).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blank_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login_weixin).getVisibility());
    }

    @Test
    public void registerConfigWithGameAndType1_onePageAndAutoRegistersOnOpen() {
        // A stored register config that names a game and has registerType 1 shrinks the pager to
        // one page and hides the indicator. The activity also registers and logs in while opening,
        // so it is already finishing after start().
        HallConfigManager.getInstance().setStringValue(HallCacheManager.KEY_REGISTER_CONFIG,
                "{\"gameAbbreviation\":\"zgda\",\"registerType\":1}");
        FirstLoginActivity activity = start(-1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.indicator).getVisibility());
        assertTrue(activity.isFinishing());
        assertTrue(ApiManager.getAccountApi().isLogined());
    }

    @Test
    public void loginButtonOpensLoginActivity() {
        FirstLoginActivity activity = start(-1);
        // The click only starts LoginActivity, so the test reads the next started intent rather
        // than waiting on the looper.
        activity.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));
    }

    @Test
    public void autoRegisterText_registersLogsInAndLeaves() {
        FirstLoginActivity activity = start(-1);
        // TestAccounts.click moves the shadow clock past the fast-click interval, so the
        // activity's double-click guard does not swallow this tap.
        TestAccounts.click(activity.findViewById(R.id.tv_firstlogin_autoregister));
        assertTrue(activity.isFinishing());
        assertTrue(ApiManager.getAccountApi().isLogined());
        // The last user saved through UserApi must be the account that the auto-register just
        // signed in.
        assertEquals(ProfileManager.getInstance().getUserProfile().getUsername(), UserApi.getLastUserInfo().getName());
    }

    /**
     * Registers accounts under the first `taken` nickname suggestions, getMyNickname(1) through
     * getMyNickname(taken), so those names are in use. It then auto-registers through the activity
     * and returns the nickname the new profile ended up with.
     */
    private String autoRegisterWithNicknamesTaken(int taken) {
        for (int i = 1; i <= taken; i++) {
            String nickName = ApiManager.getHallApi().getMyNickname(i);
            // An empty suggestion would register without a nickname and hide the collision the
            // retry tests depend on.
            assertFalse("no nickname suggestion " + i, nickName.isEmpty());
            TestAccounts.register(app, nickName);
        }
        FirstLoginActivity activity = start(-1);
        TestAccounts.click(activity.findViewById(R.id.tv_firstlogin_autoregister));
        assertTrue(activity.isFinishing());
        return ProfileManager.getInstance().getUserProfile().getNickName();
    }

    @Test
    public void takenNicknamesRetryUpToThreeTimes() {
        // With suggestions 1 to 3 taken, the first try and two retries collide and the third retry
        // takes suggestion 4, so the profile's nickname equals getMyNickname(4).
        assertEquals(ApiManager.getHallApi().getMyNickname(4), autoRegisterWithNicknamesTaken(3));
    }

    @Test
    public void afterThreeRetriesRegistersWithoutNickname() {
        // With suggestions 1 to 4 taken, the first try and all three retries collide, and the
        // activity falls back to registering without a nickname, giving "".
        assertEquals("", autoRegisterWithNicknamesTaken(4));
    }

    @Test
    public void weixinLoginToastsSuccessAndStoresAuthorDate() {
        install("com.tencent.mm");
        FirstLoginActivity activity = start(-1);
        TestAccounts.click(activity.findViewById(R.id.ll_login_weixin));
        assertEquals(app.getString(R.string.toast_tips_login_success_weixin), ShadowToast.getTextOfLatestToast());
        // The stored author time is today's date as yyyyMMdd, keyed by the signed-in user id as a
        // string.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, AccountConfigUtils.getInstance().getWeixinAuthorTime(UserDataCenter.getInstance().getUserID() + ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareExtra1StartsQQLogin_whichToastsWhenQQIsMissing() {
        // Extra 1 starts the QQ login during creation; no QQ package is installed here, so the
        // only result is the not-installed toast.
        start(1);
        assertEquals(app.getString(R.string.toast_tips_uninstasll_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareExtra0StartsWeixinLogin() {
        // Installing com.tencent.mm lets the weixin login started by extra 0 reach its success
        // toast.
        install("com.tencent.mm");
        start(0);
        assertEquals(app.getString(R.string.toast_tips_login_success_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithin3sExits_laterOnlyToastsAgain() {
        FirstLoginActivity activity = start(-1);
        activity.onBackPressed();
        assertEquals(app.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The first press only toasted and stored its time. Moving that time 3001 ms back puts the
        // next press just outside the 3-second window, so it toasts again and re-arms instead of
        // exiting.
        activity.mLastClickMillis = System.currentTimeMillis() - 3001;
        activity.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // This press comes right after the re-armed one, well inside 3 s, so the process is
        // killed.
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
