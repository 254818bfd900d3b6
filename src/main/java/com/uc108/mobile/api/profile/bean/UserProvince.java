package com.uc108.mobile.api.profile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the area data file with its cities.
 */
public class UserProvince implements Serializable {
    private String provinceID;
    private String provinceName;
    private List<UserCity> cityList;

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<UserCity> getCityList() {
        return cityList;
    }
}
