// Stand-in for the maker's common utilities: a process-wide cache of objects by key, shared by every helper.
package com.uc108.gamecenter.commonutils.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHelper<T> {
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public void saveObject(String key, T value) {
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public T getObject(String key) {
        return (T) CACHE.get(key);
    }

    public void removeObject(String key) {
        CACHE.remove(key);
    }
}
