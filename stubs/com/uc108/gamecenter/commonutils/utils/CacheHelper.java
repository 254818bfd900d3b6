// Stand-in for the maker's common utilities: a process-wide cache of objects by key, shared by every helper.
package com.uc108.gamecenter.commonutils.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHelper<T> {
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public void removeObject(String key) {
        CACHE.remove(key);
    }
}
