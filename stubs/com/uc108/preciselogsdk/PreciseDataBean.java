// Stand-in for the maker's precise-log SDK: one recorded event point.
package com.uc108.preciselogsdk;

import java.util.Map;

public class PreciseDataBean {
    /** Father code plus event id, e.g. "20201". */
    public String event;
    public String fatherEvent;
    public long time;
    /** Milliseconds since the point it follows, for events that measure time. */
    public long wasteTime;
    public int statusCode;
    public String msg;
    public String requestUrl;
    public Map<String, String> extraMap;
    public boolean inTcyApp;
}
