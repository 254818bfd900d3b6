package com.cymevo.m.hallhomemodule.logic;

import android.os.Looper;

import com.ct108.sdk.identity.listener.RegisterCompleted;
import com.ct108.sdk.identity.logic.Register;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Registers an account with the sign-in stand-in and saves it as the last user, with the given password or its own. */
public class TestAccounts {
    public static UserInfo saveLastUser(final String password) {
        final UserInfo[] saved = new UserInfo[1];
        Register register = new Register(RuntimeEnvironment.getApplication(), 10000, "{}");
        register.setRegisterCompleted(new RegisterCompleted() {
            @Override
            public void onRegisterSucceed(String accName, String psw) {
                saved[0] = new UserInfo(accName, password == null ? psw : password, 0, true, "", true);
            }

            @Override
            public void onRegisterFailed(int res, String errinfo) {
            }

            @Override
            public void onDestroy() {
            }
        });
        register.register();
        shadowOf(Looper.getMainLooper()).idle();
        UserApi.saveUserInfo(saved[0]);
        return saved[0];
    }
}
