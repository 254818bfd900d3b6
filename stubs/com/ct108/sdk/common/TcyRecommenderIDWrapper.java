// Stand-in for the maker's recommender-id store: keeps the recommender id per game in memory.
package com.ct108.sdk.common;

import java.util.HashMap;
import java.util.Map;

public class TcyRecommenderIDWrapper {
    private static final TcyRecommenderIDWrapper INSTANCE = new TcyRecommenderIDWrapper();
    private final Map<Integer, String> ids = new HashMap<>();

    public static TcyRecommenderIDWrapper getInstance() {
        return INSTANCE;
    }

    public synchronized void putRecommenderID(int gameId, String recommenderId) {
        ids.put(gameId, recommenderId);
    }
}
