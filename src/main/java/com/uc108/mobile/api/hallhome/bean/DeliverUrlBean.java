package com.uc108.mobile.api.hallhome.bean;

/**
 * The signed payload of a share link: data (Base64 JSON) and its sign.
 */
public class DeliverUrlBean {
    public final String data;
    public final String sign;

    public DeliverUrlBean(String data, String sign) {
        this.data = data;
        this.sign = sign;
    }
}
