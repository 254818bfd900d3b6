/*
 * Carries a place as three independent name strings; nothing links them or checks that the
 * district lies in the city or the city in the province.
 */
package com.uc108.mobile.api.profile.bean;

import java.io.Serializable;

/**
 * A place as province, city and district names; fields stay null until set.
 */
public class City implements Serializable {
    private String provinceName;
    private String cityName;
    private String districtName;

    public City() {
    }

    /**
     * Takes the names in the order province, city, district; because all three are strings,
     * swapped arguments go unnoticed.
     */
    public City(String provinceName, String cityName, String districtName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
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

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
