/*
 * Pairs one district's id and name with the names of the province and city it belongs to, so a
 * single object carries the whole place.
 */
package com.uc108.mobile.api.profile.bean;

import java.io.Serializable;

/**
 * A district with the names of its province and city, as the request headers carry it.
 */
public class UserDistrict implements Serializable {
    /**
     * No setter or constructor here assigns the id, so it can only be read, while the three names
     * have setters.
     */
    private String districtID;
    private String districtName;
    private String provinceName;
    private String cityName;

    public String getDistrictID() {
        return districtID;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
