package com.uc108.mobile.api.profile.bean;

import java.io.Serializable;

/**
 * One kind of goods the user holds and how many.
 */
public class UserGoods implements Serializable {
    public int goodsId;
    public String goodsName;
    public long goodsNumber;
}
