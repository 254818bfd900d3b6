/*
 * Checks how BasicEventUtil and EventDataManager record analytics points. onPoint hands each point
 * to CtPreciseLogsdk, whose points list is read back. A result point measures its wasteTime from
 * its start point and then replaces that start in the manager. The manager is a singleton shared
 * by every test in the class, with one list per event type and key, and some types get no list at
 * all. The static isFirstStart flag switches event codes, so it is reset before each test and
 * restored after the one that sets it.
 */
package com.uc108.mobile.basicexperience;

import com.uc108.preciselogsdk.CtPreciseLogsdk;
import com.uc108.preciselogsdk.PreciseDataBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BasicEventUtilTest {
    /**
     * Since getInstance returns the same manager every time, lists left by one test are still
     * there in the next, so tests clear a key before relying on it.
     */
    private final EventDataManager manager = EventDataManager.getInstance();

    @Before
    public void notFirstStart() {
        BasicEventUtil.isFirstStart = false;
    }

    private static PreciseDataBean bean(String event) {
        PreciseDataBean bean = new PreciseDataBean();
        bean.event = event;
        return bean;
    }

    /**
     * Returns the newest point the SDK has recorded; with no points at all, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static PreciseDataBean lastPoint() {
        List<PreciseDataBean> points = CtPreciseLogsdk.getPoints();
        return points.get(points.size() - 1);
    }

    @Test
    public void pointsReachThePreciseLogAndAResultReplacesItsStart() throws Exception {
        BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST);
        PreciseDataBean start = lastPoint();
        // Sending the same type with a status code, message and URL turns the point into its
        // result, event code 20206.
        BasicEventUtil.onPoint(EventType.START_LOGIN_REQUEST, 200, "ok", "http://127.0.0.1/login");
        PreciseDataBean result = lastPoint();
        assertEquals("20206", result.event);
        assertEquals(200, result.statusCode);
        assertEquals("http://127.0.0.1/login", result.requestUrl);
        // wasteTime is the gap between the two point times, e.g. a start at 1000 and a result at
        // 1250 give 250.
        assertEquals(result.time - start.time, result.wasteTime);
        assertSame(result, manager.getPrevEventData(EventType.START_LOGIN_REQUEST));
        // The result is both the previous data for the type and in its list exactly once, so it
        // took the start's place rather than being added next to it.
        assertEquals(1, Collections.frequency(manager.getEventList(EventType.START_LOGIN_REQUEST, ""), result));

        CommonData crash = new CommonData();
        crash.extraMap = Collections.singletonMap("game", "g1");
        // The crash point carries the extra map into the logged point, but the manager keeps no
        // list for crashes.
        BasicEventUtil.onPoint(EventType.GAME_CRASH, crash);
        assertEquals("21911", lastPoint().event);
        assertEquals("g1", lastPoint().extraMap.get("game"));
        assertNull(manager.getEventList(EventType.GAME_CRASH, ""));

        // getHeaderValue describes the newest point of the type. Its toString is parsed as JSON to
        // read the event code and the result's time.
        JSONObject header = new JSONObject(BasicEventUtil.getHeaderValue(EventType.START_LOGIN_REQUEST).toString());
        assertEquals("20206", header.getString("event"));
        assertEquals(result.time, header.getLong("time"));
    }

    @Test
    public void firstStartUsesTheFirstFatherCode() {
        // The finally block puts the flag back even if an assertion fails, since a true value
        // would change event codes in later tests.
        BasicEventUtil.isFirstStart = true;
        try {
            BasicEventUtil.onPoint(EventType.LAUNCH_APP);
            assertEquals("20101", lastPoint().event);
            // Under first start, LAUNCH_APP logs 20101 and CLICK_ACCOUNT_REGISTER reports 20301.
            assertEquals("20301", EventType.CLICK_ACCOUNT_REGISTER.getEvent());
        } finally {
            BasicEventUtil.isFirstStart = false;
        }
    }

    @Test
    public void eventListsReplaceInPlaceUnderTheirKeys() {
        // Clearing key 12 first removes anything earlier runs left there in the shared manager.
        manager.removeEventList(EventType.GAME_DOWNLOAD_START, "12");
        PreciseDataBean start = bean("21001");
        PreciseDataBean result = bean("21002");
        PreciseDataBean restart = bean("21001");
        manager.setCurrentEventData(EventType.GAME_DOWNLOAD_START, start, "12");
        manager.setCurrentEventData(EventType.GAME_DOWNLOAD_RESULT, result, "12");
        manager.setCurrentEventData(EventType.GAME_DOWNLOAD_START, restart, "12");
        // The restart replaces the first start in its own position, so the list reads [restart,
        // result] instead of [result, restart] or three entries.
        assertEquals(Arrays.asList(restart, result), manager.getEventList(EventType.GAME_DOWNLOAD_START, "12"));
        assertNull(manager.getEventList(EventType.GAME_DOWNLOAD_START, "13"));
        // What counts as previous depends on the type asked for: the speed event finds the result,
        // while another start finds the restart.
        assertSame(result, manager.getPrevEventData(EventType.GAME_DOWNLOAD_AVERAGE_SPEED, "12"));
        assertSame(restart, manager.getPrevEventData(EventType.GAME_DOWNLOAD_START, "12"));

        manager.setCurrentEventData(EventType.MAIL_STAY_TIME, bean("241101"));
        manager.setCurrentEventData(EventType.HELP_STAY_TIME, bean("241201"));
        // Mail and help stay times each keep their own list of one entry, so one does not replace
        // the other.
        assertEquals(1, manager.getEventList(EventType.MAIL_STAY_TIME, "").size());
        assertEquals("241201", manager.getEventList(EventType.HELP_STAY_TIME, "").get(0).event);

        manager.setCurrentEventData(EventType.PROFILE_CLICK, bean("21401"));
        assertNull(manager.getEventList(EventType.PROFILE_CLICK, ""));
        // getEventType maps an event code back to its type; 20201 maps to no type and gives null.
        assertEquals(EventType.GAME_MORE_PLAY_BACK_CLICK, manager.getEventType("240905"));
        assertNull(manager.getEventType("20201"));

        // Removing by the result type on key 12 drops the whole download list that was stored
        // under the start type, while the mail list stays.
        manager.removeEventList(EventType.GAME_DOWNLOAD_RESULT, "12");
        assertNull(manager.getEventList(EventType.GAME_DOWNLOAD_START, "12"));
        assertTrue(manager.getEventList(EventType.MAIL_STAY_TIME, "").size() == 1);
        // Without a key, only that type's default list goes; help stay time still holds its one
        // entry.
        manager.removeEventList(EventType.MAIL_STAY_TIME);
        assertNull(manager.getEventList(EventType.MAIL_STAY_TIME, ""));
        assertEquals(1, manager.getEventList(EventType.HELP_STAY_TIME, "").size());

        PreciseDataBean download = bean("240701");
        manager.setCurrentEventData(EventType.HEJI_GAME_DOWNLOAD, download, "7");
        assertEquals(Collections.singletonList(download), manager.getEventList(EventType.HEJI_GAME_DOWNLOAD, "7"));
        manager.removeEventList(EventType.HEJI_GAME_DOWNLOAD, "7");
        assertNull(manager.getEventList(EventType.HEJI_GAME_DOWNLOAD, "7"));
    }
}
