/*
 * Checks that AccountApi.loginAndCallback, given a freshly registered account, reports result code
 * 0 and leaves the API logged in. It also checks that the saved last-user name and last user id
 * match what ProfileManager then holds. Signing out first keeps a user signed in by an earlier
 * test from satisfying the checks.
 */
package com.uc108.mobile.gamecenter.accountmodule.api;

import com.ct108.sdk.profile.ProfileManager;
import com.uc108.mobile.api.account.AccountApi;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.gamecenter.accountmodule.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountApiImplTest {

    @Test
    public void loginAndCallbackSignsInAndSavesTheLastUser() {
        TestAccounts.signOut();
        String[] account = TestAccounts.register(RuntimeEnvironment.getApplication(), null);
        // Starting at -1 means a callback that never fires fails the check for 0 instead of
        // passing by default.
        final int[] result = {-1};
        ApiManager.getAccountApi().loginAndCallback(RuntimeEnvironment.getApplication(), 10000, account[0], account[1], "",
                new AccountApi.LoginAndCallbackListener() {
                    @Override
                    public void onLoginCompleted(int resultCode, String errorMsg, HashMap<String, Object> map) {
                        result[0] = resultCode;
                    }
                });
        // The login result reaches the listener through main-looper tasks, so the looper must be
        // drained before asserting.
        TestAccounts.idle();
        assertEquals(0, result[0]);
        assertTrue(ApiManager.getAccountApi().isLogined());
        assertEquals(account[0], ApiManager.getAccountApi().getLastUserInfo().getName());
        assertEquals(ProfileManager.getInstance().getUserProfile().getUserId(), ApiManager.getAccountApi().getLastTcyUserId());
    }
}
