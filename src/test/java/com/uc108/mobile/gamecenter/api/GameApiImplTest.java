/*
 * Checks that GameApi.getGameAbbr returns the abbreviation passed as an extra in the intent that
 * created PlatformActivity.
 */
package com.uc108.mobile.gamecenter.api;

import android.app.Application;
import android.content.Intent;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.runtime.PlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameApiImplTest {

    @Test
    public void theRunningGameIsTheOneTheRuntimeWasStartedWith() {
        CtGlobalDataCenter.applicationContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformActivity.class);
        intent.putExtra(GameApiImpl.EXTRA_GAME_ABBREVIATION, "hagd");
        // Only create() runs, and that is enough for the extra to be picked up.
        Robolectric.buildActivity(PlatformActivity.class, intent).create();

        assertEquals("hagd", ApiManager.getGameApi().getGameAbbr());
    }
}
