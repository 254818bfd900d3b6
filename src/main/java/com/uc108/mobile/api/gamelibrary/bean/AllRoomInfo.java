package com.uc108.mobile.api.gamelibrary.bean;

import java.io.Serializable;

/**
 * Everything the hall knows of a room it is asked to enter: the room, and whether the hall and
 * the room's game need updating first.
 */
public class AllRoomInfo implements Serializable {
    public RoomInfo roomInfo;
    public UpHall upHall;
    public UpApp upApp;

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public UpHall getUpHall() {
        return upHall;
    }

    public UpApp getUpApp() {
        return upApp;
    }

    /**
     * The room's game: the lowest version that can enter the room, and the server's game info (JSON).
     */
    public static class UpApp implements Serializable {
        public String minVersion;
        public String info;

        public String getMinVersion() {
            return minVersion;
        }

        public String getInfo() {
            return info;
        }
    }
}
