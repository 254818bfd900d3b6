package com.uc108.mobile.api.hallhome.bean;

import java.io.Serializable;

/**
 * A card of the hall's home page; a click goes where its type says (a game, a web page, a
 * function code).
 */
public class HomePageCardItem implements Serializable {
    public int type;
    public String title;
    public String url;
    public String gameAbbreviation;
    public String code;
}
