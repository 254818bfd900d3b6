package com.uc108.mobile.gamecenter.accountmodule;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ct108.sdk.identity.listener.RegisterCompleted;
import com.ct108.sdk.identity.logic.Register;
import com.ct108.sdk.profile.ProfileManager;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers accounts on the sign-in stand-in for the account tests.
 */
public class TestAccounts {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks long after any earlier click: CommonUtils keeps its last click time across tests while
     * each test's clock starts again.
     */
    public static void click(View view) {
        while (CommonUtils.isFastDouleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(CommonUtils.FAST_CLICK_INTERVAL));
        view.performClick();
        idle();
    }

    /** Forgets the signed-in user that an earlier test left in the sign-in stand-in. */
    public static void signOut() {
        ProfileManager.getInstance().signIn(0, null, null, null, false);
    }

    /** Registers an account (with the nickname, if not null); returns {name, password}, or nulls when refused. */
    public static String[] register(Context context, String nickName) {
        final String[] account = new String[2];
        Register register = nickName == null ? new Register(context, 10000, "")
                : new Register(context, 10000, nickName, "");
        register.setRegisterCompleted(new RegisterCompleted() {
            @Override
            public void onRegisterSucceed(String accName, String psw) {
                account[0] = accName;
                account[1] = psw;
            }

            @Override
            public void onRegisterFailed(int res, String errinfo) {
            }

            @Override
            public void onDestroy() {
            }
        });
        register.register();
        idle();
        return account;
    }
}
