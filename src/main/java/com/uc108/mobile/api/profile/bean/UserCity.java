package com.uc108.mobile.api.profile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city of the area data file with its districts; provinceName is filled in when the file loads.
 */
public class UserCity implements Serializable {
    private String cityID;
    private String cityName;
    private String provinceName;
    private List<UserDistrict> districtList;

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<UserDistrict> getDistrictList() {
        return districtList;
    }
}
