/*
 * Describes a room's seats for players and watchers. canWatch compares counts only: 3 of 5
 * watchers gives true, 5 of 5 gives false. It does not consult supportWatch.
 */
package com.uc108.mobile.api.gamelibrary.bean;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    public String roomNo;
    public int roomType;
    public int currNum;
    public int maxNum;
    public boolean supportWatch;
    public int currWatchNum;
    public int maxWatchNum;

    public String getRoomNo() {
        return roomNo;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getCurrNum() {
        return currNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public boolean isSupportWatch() {
        return supportWatch;
    }

    /**
     * True while a watcher's seat is free.
     */
    public boolean canWatch() {
        return currWatchNum < maxWatchNum;
    }
}
