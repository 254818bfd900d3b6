package com.uc108.mobile.gamecenter.profilemodule.utils;

import android.text.TextUtils;

import com.uc108.mobile.api.profile.bean.UserCity;
import com.uc108.mobile.api.profile.bean.UserDistrict;
import com.uc108.mobile.api.profile.bean.UserProvince;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lookups in the province list of the area data file, by ID or by exact name. Each returns null
 * when nothing matches or the list is null.
 */
public class CityUtils {
    // Directly-governed cities: the province and the city carry the same name.
    private static final String[] DIRECTLY_CITIES = {"北京", "上海", "天津", "重庆"};

    public static UserProvince getProvinceByID(String provinceID, List<UserProvince> provinces) {
        if (provinces != null) {
            for (UserProvince province : provinces) {
                if (TextUtils.equals(provinceID, province.getProvinceID())) {
                    return province;
                }
            }
        }
        return null;
    }

    private static UserProvince getProvinceByName(String provinceName, List<UserProvince> provinces) {
        if (provinces != null) {
            for (UserProvince province : provinces) {
                if (TextUtils.equals(provinceName, province.getProvinceName())) {
                    return province;
                }
            }
        }
        return null;
    }

    private static UserCity findCity(UserProvince province, String key, boolean byID) {
        if (province != null && province.getCityList() != null) {
            for (UserCity city : province.getCityList()) {
                if (TextUtils.equals(key, byID ? city.getCityID() : city.getCityName())) {
                    return city;
                }
            }
        }
        return null;
    }

    private static UserDistrict findDistrict(UserCity city, String key, boolean byID) {
        if (city != null && city.getDistrictList() != null) {
            for (UserDistrict district : city.getDistrictList()) {
                if (TextUtils.equals(key, byID ? district.getDistrictID() : district.getDistrictName())) {
                    return district;
                }
            }
        }
        return null;
    }

    public static UserCity getCityByID(String provinceID, String cityID, List<UserProvince> provinces) {
        return findCity(getProvinceByID(provinceID, provinces), cityID, true);
    }

    public static UserCity getCityByName(String provinceName, String cityName, List<UserProvince> provinces) {
        return findCity(getProvinceByName(provinceName, provinces), cityName, false);
    }

    public static UserDistrict getDistrictByID(String provinceID, String cityID, String districtID,
                                               List<UserProvince> provinces) {
        return findDistrict(getCityByID(provinceID, cityID, provinces), districtID, true);
    }

    public static UserDistrict getDistrictByName(String provinceName, String cityName, String districtName,
                                                 List<UserProvince> provinces) {
        return findDistrict(getCityByName(provinceName, cityName, provinces), districtName, false);
    }

    /** True for 北京, 上海, 天津 and 重庆, with or without the trailing 市. */
    public static boolean isDirectlyCity(String provinceName) {
        if (TextUtils.isEmpty(provinceName)) {
            return false;
        }
        for (String name : DIRECTLY_CITIES) {
            if (provinceName.equals(name) || provinceName.equals(name + "市")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Province, city and district the user is shown as being in: the chosen place, else the last
     * located one, else the last one the backend gave; empty when none is known.
     */
    public static List<String> getShowCity() {
        ProfileConfigUtils config = ProfileConfigUtils.getInstance();
        if (!TextUtils.isEmpty(config.getLastChoiceCity())) {
            return Arrays.asList(config.getLastChoiceProvince(), config.getLastChoiceCity(),
                    config.getLastChoiceDistrict());
        }
        if (!TextUtils.isEmpty(config.getLastLocateCity())) {
            return Arrays.asList(config.getLastLocateProvince(), config.getLastLocateCity(),
                    config.getLastLocateDistrict());
        }
        if (!TextUtils.isEmpty(config.getLastNetCity())) {
            return Arrays.asList(config.getLastNetProvince(), config.getLastNetCity(),
                    config.getLastNetDistrict());
        }
        return new ArrayList<>();
    }

    /**
     * The name to show for a place: the province for a directly-governed city, else the city (the
     * province when there is no city).
     */
    public static String getDisplayCurrentCity(String provinceName, String cityName) {
        if (isDirectlyCity(provinceName) || TextUtils.isEmpty(cityName)) {
            return provinceName == null ? "" : provinceName;
        }
        return cityName;
    }
}
