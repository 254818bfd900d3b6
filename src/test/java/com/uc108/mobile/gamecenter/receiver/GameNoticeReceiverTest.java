package com.uc108.mobile.gamecenter.receiver;

import android.content.Intent;
import android.os.Looper;

import com.cymevo.m.hallhomemodule.sp.HomeConfigManager;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.broadcast.BroadcastActions;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.ctstatistics.services.AppTimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameNoticeReceiverTest {

    /** Sends through the global receiver that HallApplication registered. */
    private static void send(String extra, int code) {
        BroadcastManager.getInstance().sendGlobalBroadcast(
                new Intent(BroadcastActions.TAG_GAME_ENTER_PLAYTOGETHERROOM).putExtra(extra, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void code1SetsTheExitRoomFlagOfTheCurrentUser() {
        UserDataCenter.getInstance().setUserID(4242);
        assertFalse(HomeConfigManager.getInstance().getBooleanValue("KEY_FLAG_EXIT_ROOM4242", false));
        send("code", 1);
        assertTrue(HomeConfigManager.getInstance().getBooleanValue("KEY_FLAG_EXIT_ROOM4242", false));
        assertFalse(HomeConfigManager.getInstance().getBooleanValue("KEY_FLAG_EXIT_ROOM0", false));
    }

    @Test
    public void runtimeCodes2And3ResumeAndPauseThePlayTimer() {
        String abbr = ApiManager.getGameApi().getGameAbbr();
        AppTimeService timer = AppTimeService.getInstance();
        timer.init();
        send("mcruntime_code", 2);
        assertEquals(abbr, timer.getPlayingGame());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        send("mcruntime_code", 3);
        assertNull(timer.getPlayingGame());
        assertEquals(3000, timer.getPlayTime(abbr));
    }
}
