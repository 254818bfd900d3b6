package com.uc108.mobile.api.hall.bean;

import java.io.Serializable;

/**
 * Where a shared invitation came from: st 0 WeChat, 1 QQ.
 */
public class DeliverShareBean implements Serializable {
    private int st = -1;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
