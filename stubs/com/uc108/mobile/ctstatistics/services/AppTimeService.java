// Stand-in for the statistics SDK's play-time service: times each game between resume and pause in
// memory; uploads nothing.
package com.uc108.mobile.ctstatistics.services;

import android.os.SystemClock;

import java.util.HashMap;

public class AppTimeService {
    private static final AppTimeService INSTANCE = new AppTimeService();
    private final HashMap<String, Long> playTimes = new HashMap<String, Long>();
    private String playingGame;
    private long resumedAt;

    public static AppTimeService getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        playTimes.clear();
        playingGame = null;
    }

    public synchronized void onResume(String gameAbbr) {
        if (playingGame != null) {
            onPause(playingGame);
        }
        playingGame = gameAbbr;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onPause(String gameAbbr) {
        if (playingGame == null || !playingGame.equals(gameAbbr)) {
            return;
        }
        Long before = playTimes.get(gameAbbr);
        playTimes.put(gameAbbr, (before == null ? 0 : before) + SystemClock.elapsedRealtime() - resumedAt);
        playingGame = null;
    }

    /** The game whose timer is running, or null. */
    public synchronized String getPlayingGame() {
        return playingGame;
    }

    /** Milliseconds timed so far for the game, the running period excluded. */
    public synchronized long getPlayTime(String gameAbbr) {
        Long time = playTimes.get(gameAbbr);
        return time == null ? 0 : time;
    }
}
