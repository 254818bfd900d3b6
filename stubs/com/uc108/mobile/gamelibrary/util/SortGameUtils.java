// Stand-in for the maker's game sorting helper: the launch times it sorts by, from GameDBManager.
package com.uc108.mobile.gamelibrary.util;

import com.uc108.mobile.gamelibrary.db.GameDBManager;

import java.util.Map;

public class SortGameUtils {
    public static Map<String, Long> getLaunchTimemillisMap() {
        return GameDBManager.getLaunchTimeMillisMap();
    }
}
