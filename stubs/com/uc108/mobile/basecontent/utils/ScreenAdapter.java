// Stand-in for the maker's base library screen adapter: only keeps whether screens should be re-adapted.
package com.uc108.mobile.basecontent.utils;

public class ScreenAdapter {
    private static boolean needModify = false;

    public static void setNeedModify(boolean need) {
        needModify = need;
    }
}
