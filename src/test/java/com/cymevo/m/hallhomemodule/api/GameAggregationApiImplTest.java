/*
 * Robolectric test that GameAggregationApi reads its packaging type from the application's
 * manifest metadata. It checks the defaults when no metadata is set, then writes the metadata key
 * and expects the same API object to report channel aggregation.
 */
package com.cymevo.m.hallhomemodule.api;

import android.app.Application;
import android.content.Context;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.hallhome.GameAggregationApi;
import com.uc108.mobile.api.hallhome.bean.AggregationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameAggregationApiImplTest {

    @Test
    public void packagingFollowsTheManifestSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // The API reads the package manager through this global context, so it must be set before
        // the first call.
        CtGlobalDataCenter.applicationContext = context;
        GameAggregationApi api = ApiManager.getGameAggregationApi();

        // With no metadata, the type is NONE, aggregation is off, the channel counts as the tcy
        // one, and the code is "tcyapp".
        assertSame(AggregationType.NONE, api.getAggregationType());
        assertFalse(api.isOpenGameAggregation());
        assertTrue(api.isTcyChannel());
        assertEquals("tcyapp", api.getGameAggregationCode());

        // This edits Robolectric's stored package info in place, so no reinstall or new API object
        // is needed.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString(GameAggregationApiImpl.META_TYPE, "2");

        // The same api instance now reports the new type, which shows the value is read again on
        // each call rather than cached.
        assertSame(AggregationType.CHANNEL_AGGREGATION, api.getAggregationType());
        assertEquals(2, api.getAggregationType().type);
        assertTrue(api.isOpenGameAggregation());
        assertFalse(api.isTcyChannel());
    }
}
