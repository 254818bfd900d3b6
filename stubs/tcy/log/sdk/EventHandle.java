// Stand-in for the log SDK: keeps the events it is asked to save in memory; uploads nothing.
package tcy.log.sdk;

import java.util.ArrayList;
import java.util.List;

import tcy.log.sdk.model.events.LogEvent;

public class EventHandle {
    private static final List<LogEvent> savedLogs = new ArrayList<LogEvent>();

    public static synchronized void saveLog(LogEvent event) {
        savedLogs.add(event);
    }

    /** The events saved so far, oldest first. */
    public static synchronized List<LogEvent> getSavedLogs() {
        return new ArrayList<LogEvent>(savedLogs);
    }
}
