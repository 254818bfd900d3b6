package com.uc108.mobile.api.hall.bean;

import java.io.Serializable;

/**
 * The app-share settings (the profile's share JSON, read by Gson): shareType 2 shares only the big
 * image; otherwise link, icon, title and text, each falling back to a default when empty.
 */
public class Share implements Serializable {
    public int shareType;
    public String bigImgUrl;
    public String url;
    public String imgUrl;
    public String title;
    public String content;
}
