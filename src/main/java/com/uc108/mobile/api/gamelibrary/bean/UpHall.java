package com.uc108.mobile.api.gamelibrary.bean;

import java.io.Serializable;

/**
 * Whether the hall must be updated before entering a room; info is the update check's answer (JSON).
 */
public class UpHall implements Serializable {
    public boolean needUpdate;
    public String info;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getInfo() {
        return info;
    }
}
