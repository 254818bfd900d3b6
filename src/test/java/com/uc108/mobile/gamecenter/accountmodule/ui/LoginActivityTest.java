/*
 * Registers a new account, then logs in through LoginActivity's account and password fields. A
 * wrong password must show the error text as a toast and leave the activity open. The right
 * password must finish the activity and leave ProfileManager holding that username.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui;

import android.widget.EditText;

import com.ct108.sdk.profile.ProfileManager;
import com.uc108.mobile.gamecenter.accountmodule.R;
import com.uc108.mobile.gamecenter.accountmodule.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Fills both fields, clicks btn_login, then drains the main looper, because the login result
     * and its toast arrive through posted tasks.
     */
    private static void login(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(name);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        TestAccounts.idle();
    }

    @Test
    public void wrongPasswordToastsTheErrorAndStays_rightOneLogsInAndFinishes() {
        String[] account = TestAccounts.register(RuntimeEnvironment.getApplication(), null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Appending "x" keeps the account name valid but makes the password wrong.
        login(activity, account[0], account[1] + "x");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The same activity is reused, so this checks that a failed attempt does not block a later
        // correct one.
        login(activity, account[0], account[1]);
        assertTrue(activity.isFinishing());
        assertEquals(account[0], ProfileManager.getInstance().getUserProfile().getUsername());
    }
}
