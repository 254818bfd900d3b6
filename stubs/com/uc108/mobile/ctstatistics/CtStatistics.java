// Stand-in for the statistics SDK: records the per-SDK configurations it is given; sends nothing.
package com.uc108.mobile.ctstatistics;

import android.content.Context;

import java.util.HashMap;

public class CtStatistics {
    public static final String LOGSDK = "logsdk";
    public static final String UMENG = "umeng";

    private static final HashMap<String, HashMap> configs = new HashMap<String, HashMap>();

    public static void init(Context context, HashMap<String, HashMap> sdkConfigs) {
        configs.clear();
        configs.putAll(sdkConfigs);
    }
}
