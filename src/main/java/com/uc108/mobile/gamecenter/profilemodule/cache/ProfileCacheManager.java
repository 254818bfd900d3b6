/*
 * Holds profile data for the process in a singleton that is created lazily. The two cities are
 * plain fields guarded by the instance lock. The province list is parsed from the raw area
 * resource on the first successful call and returned as the same list after that. Callers share
 * that list, so a change one caller makes is seen by every later caller.
 */
package com.uc108.mobile.gamecenter.profilemodule.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uc108.mobile.api.profile.bean.City;
import com.uc108.mobile.api.profile.bean.UserCity;
import com.uc108.mobile.api.profile.bean.UserDistrict;
import com.uc108.mobile.api.profile.bean.UserProvince;
import com.uc108.mobile.gamecenter.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * In-memory profile data: the default and ditui cities (null until set) and the province list
 * read once from res/raw/profile_area.json.
 */
public class ProfileCacheManager {
    private City defaultCity;
    private City dituiCity;
    private List<UserProvince> provinces;

    /**
     * The holder class creates the instance on the first call, and the JVM's class initialization
     * guards that creation.
     */
    public static ProfileCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ProfileCacheManager INSTANCE = new ProfileCacheManager();
    }

    public synchronized City getDefaultCity() {
        return defaultCity;
    }

    public synchronized void setDefaultCity(City city) {
        defaultCity = city;
    }

    public synchronized City getDituiCity() {
        return dituiCity;
    }

    public synchronized void setDituiCity(City city) {
        dituiCity = city;
    }

    /**
     * Each city and district also gets the names of the places it lies in. An unreadable file
     * gives an empty list, and is tried again on the next call.
     */
    public synchronized List<UserProvince> getUserProvinceList(Context context) {
        // Once the list is cached, context is no longer used.
        if (provinces != null) {
            return provinces;
        }
        try (InputStream in = context.getResources().openRawResource(R.raw.profile_area);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file. The loop below then throws a
            // NullPointerException, and so does a null city or district list. The catch turns this
            // into an empty list, so a file that breaks part way is rejected as a whole.
            List<UserProvince> list = new Gson().fromJson(reader, new TypeToken<List<UserProvince>>() {
            }.getType());
            // Example: a district in city C of province P gets provinceName P and cityName C, so
            // it carries its parents' names without walking back up the tree.
            for (UserProvince province : list) {
                for (UserCity city : province.getCityList()) {
                    city.setProvinceName(province.getProvinceName());
                    for (UserDistrict district : city.getDistrictList()) {
                        district.setProvinceName(province.getProvinceName());
                        district.setCityName(city.getCityName());
                    }
                }
            }
            // The list is cached only after every name is filled in. A failure leaves provinces
            // null, and the next call reads the file again.
            provinces = list;
            return provinces;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Each failure returns a new empty list, which is not cached.
            return new ArrayList<>();
        }
    }
}
