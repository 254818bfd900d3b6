/*
 * Robolectric test of how HallHomeApi picks the game-loading advertisement. It stores a JSON list
 * of ads with time windows in HomeConfigManager and checks which image URL each moment gets.
 */
package com.cymevo.m.hallhomemodule.api;

import android.app.Application;
import android.content.Context;

import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.hallhome.HallHomeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HallHomeApiImplTest {

    @Test
    public void givesTheLoadingAdvertisementOfTheMoment() {
        Context context = RuntimeEnvironment.getApplication();
        CtGlobalDataCenter.applicationContext = context;
        HallHomeApi api = ApiManager.getHallHomeApi();
        // Nothing stored yet, so any time gives null.
        assertNull(api.getGameloadingAdvertisement(1500));

        // The two windows touch at 2000: the first runs 1000 to 2000 and the second 2000 to 3000.
        HomeConfigManager.getInstance().setStringValue(HallHomeApiImpl.KEY_GAME_LOADING_ADVERTISEMENT,
                "[{\"ImageUrl\":\"a.png\",\"StartTime\":1000,\"EndTime\":2000},"
                        + "{\"ImageUrl\":\"b.png\",\"StartTime\":2000,\"EndTime\":3000}]");

        assertEquals("a.png", api.getGameloadingAdvertisement(1500));
        // At 2000, the first ad's end and the second's start, the second ad is returned, so an end
        // time falls outside its own window.
        assertEquals("b.png", api.getGameloadingAdvertisement(2000));
        // 3000 is the last end time, and no window covers it.
        assertNull(api.getGameloadingAdvertisement(3000));
    }
}
