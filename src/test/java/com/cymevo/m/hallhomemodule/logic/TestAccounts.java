package com.cymevo.m.hallhomemodule.logic;

import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.robolectric.RuntimeEnvironment;

/** Registers an account with the sign-in stand-in and saves it as the last user, with the given password or its own. */
public class TestAccounts {
    public static UserInfo saveLastUser(String password) {
        String[] account = com.uc108.mobile.gamecenter.accountmodule.TestAccounts.register(RuntimeEnvironment.getApplication(), null);
        UserInfo saved = new UserInfo(account[0], password == null ? account[1] : password, 0, true, "", true);
        UserApi.saveUserInfo(saved);
        return saved;
    }
}
