/*
 * Extras copied onto a point; a statusCode of 0 lets a first event restart its chain.
 */
package com.uc108.mobile.basicexperience;

import java.util.Map;

/**
 * 打点时附带的信息
 */
public class CommonData {
    public int statusCode;
    public String msg;
    public String requestUrl;
    public Map<String, String> extraMap;
}
