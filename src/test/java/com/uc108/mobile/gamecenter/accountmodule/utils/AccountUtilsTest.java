/*
 * Covers two account helpers. ConfigUtils.getUiConfig builds a CtMobileThemeConfigs whose custom
 * view text, back-icon name and click listener depend on its boolean argument, and each listener
 * records its own event in EventUtil. AccountConfigUtils keeps per-user flags in the
 * SharedPreferences file named after the package, so a new instance reads back what the singleton
 * wrote.
 */
package com.uc108.mobile.gamecenter.accountmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.ct108.sdk.ct108sdk_login_phone_auth.CtMobileThemeConfigs;
import com.uc108.mobile.basecontent.utils.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void uiConfigCarriesItsCustomViewAndRecordsTheMatchingEvent() {
        Context context = RuntimeEnvironment.getApplication();
        // Passing true selects the variant whose listener records the othertel event and uses the
        // icon_btn_back_normal back icon.
        CtMobileThemeConfigs other = ConfigUtils.getUiConfig(context, true);
        assertEquals("其他手机号登录", ((TextView) other.get("customView")).getText().toString());
        assertEquals("icon_btn_back_normal", other.get("navReturnImgPath"));
        ((ShanYanCustomInterface) other.get("customViewListener")).onClick(context, null);
        List<String> events = EventUtil.getEvents();
        // Only the newest event is compared, since EventUtil's list also holds events recorded
        // earlier.
        assertEquals("gamecollection_oneclicklogin_othertel_click", events.get(events.size() - 1));

        // Passing false selects the variant with the shutdown icon and the othermode event.
        CtMobileThemeConfigs mode = ConfigUtils.getUiConfig(context, false);
        assertEquals("其他登录方式", ((TextView) mode.get("customView")).getText().toString());
        assertEquals("icon_phoneauthor_shutdown", mode.get("navReturnImgPath"));
        ((ShanYanCustomInterface) mode.get("customViewListener")).onClick(context, null);
        events = EventUtil.getEvents();
        assertEquals("gamecollection_oneclicklogin_othermode_click", events.get(events.size() - 1));
    }

    @Test
    public void perUserFlagsPersistAcrossInstancesUnderTheirKeys() {
        AccountConfigUtils.getInstance().setKeyAccountBindQQ("u1", true);
        AccountConfigUtils.getInstance().setWeixinAuthorTime("u1", "20240102");
        AccountConfigUtils.getInstance().setLoginOutFlag(true);

        // A fresh instance proves the values come back from stored preferences rather than from
        // fields of the singleton.
        AccountConfigUtils other = new AccountConfigUtils();
        assertTrue(other.getKeyAccountBindQQ("u1"));
        // An unset user falls back to false.
        assertFalse(other.getKeyAccountBindQQ("u2"));
        assertEquals("20240102", other.getWeixinAuthorTime("u1"));
        assertTrue(other.getLoginOutFlag());

        Context context = RuntimeEnvironment.getApplication();
        // Keys combine the user id with a fixed name: the id goes in front for the QQ bind flag
        // ("u1key_account_bind_qq") and at the end for the weixin author time
        // ("key_weixin_author_timeu1").
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("u1key_account_bind_qq", false));
        assertEquals("20240102", prefs.getString("key_weixin_author_timeu1", ""));
        // Clears the sign-out flag set above.
        other.setLoginOutFlag(false);
    }
}
