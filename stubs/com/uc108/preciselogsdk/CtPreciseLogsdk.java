// Stand-in for the maker's precise-log SDK: records the settings and points it is given; uploads nothing.
package com.uc108.preciselogsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CtPreciseLogsdk {
    private static final List<PreciseDataBean> points = new ArrayList<>();
    private static HashMap<String, Object> config;

    public static synchronized void init(HashMap<String, Object> params) {
        config = params;
    }

    public static synchronized void onEvent(PreciseDataBean bean) {
        if (bean != null) {
            points.add(bean);
        }
    }

    /**
     * A copy of every point recorded so far, oldest first.
     */
    public static synchronized List<PreciseDataBean> getPoints() {
        return new ArrayList<>(points);
    }
}
