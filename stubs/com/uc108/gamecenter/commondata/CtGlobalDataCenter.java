// Stand-in for the maker's common data library: the process-wide values every module reads.
package com.uc108.gamecenter.commondata;

import android.content.Context;

public class CtGlobalDataCenter {
    /** The application context, set first thing in the application's onCreate. */
    public static Context applicationContext;
    public static boolean isWhiteStyle = false;
    public static boolean isShanYanInitSuccess = false;
}
