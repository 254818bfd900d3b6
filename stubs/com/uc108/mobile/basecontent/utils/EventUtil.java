// Stand-in for the maker's statistics event helper: records each event (name and attributes) in memory and logs it; sends nothing.
package com.uc108.mobile.basecontent.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EventUtil {
    private static final String TAG = "EventUtil";
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(String eventId) {
        record(eventId);
    }

    public static void onEventCustom(String eventId, Map<?, ?> map) {
        record(eventId + (map == null ? "" : " " + map));
    }

    public static void logSdkPageLog(String pageName, String action) {
        record("page " + pageName + " " + action);
    }

    public static void logSdkStartLog() {
        record("start");
    }

    /** The events recorded so far, oldest first, as "name" or "name {attributes}". */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String event) {
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
