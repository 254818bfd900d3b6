/*
 * Wraps TcyLocation.requestLocation in a singleton for the whole process. On a successful fix, the
 * callback copies it into the fields under the instance lock, saves the province, city and
 * district through ProfileConfigUtils.setLastLocate, and then answers the listener. A failed fix
 * only reaches onError and leaves the fields unchanged. getLocation reuses the stored fix once
 * there is one, while locate and getDtLocation always request a new fix.
 */
package com.uc108.mobile.gamecenter.profilemodule.request;

import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtils;

import ct.tcy.location.TcyLocation;

/**
 * Locates through the location SDK and keeps the last fix of this run. A successful fix is also
 * saved as the last located province, city and district.
 */
public class HallLocationManager {
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    /**
     * Set by the first successful fix and never cleared, so after that getLocation stops
     * requesting fixes.
     */
    private boolean located;

    public interface HallLocationListener {
        void onResult(String province, String city, String district, String address);

        /**
         * The default does nothing, so a listener only has to implement onResult.
         */
        default void onError(TcyLocation location) {
        }
    }

    public static HallLocationManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final HallLocationManager INSTANCE = new HallLocationManager();
    }

    public void locate() {
        locate(null);
    }

    private void locate(final HallLocationListener listener) {
        TcyLocation.requestLocation(new TcyLocation.OnLocationListener() {
            @Override
            public void onReceiveLocation(TcyLocation location) {
                // On failure nothing stored changes, and the getters keep returning the previous
                // fix or the "" and 0 defaults.
                if (!location.isSuccess()) {
                    if (listener != null) {
                        listener.onError(location);
                    }
                    return;
                }
                // Takes the instance lock that the synchronized getters also take, so a getter
                // sees all of one fix rather than a mix of two.
                synchronized (HallLocationManager.this) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    address = location.getAddrStr();
                    located = true;
                }
                // Saved as the last located place, which CityUtils.getShowCity falls back to when
                // the user has chosen no place.
                ProfileConfigUtils.getInstance().setLastLocate(province, city, district);
                if (listener != null) {
                    listener.onResult(province, city, district, address);
                }
            }
        });
    }

    /** Answers with the fix of this run, locating first when there is none yet. */
    public void getLocation(HallLocationListener listener) {
        if (located) {
            // Answers at once, on the caller's thread, from the stored fix. listener must not be
            // null on this path, unlike the locate path.
            listener.onResult(province, city, district, address);
        } else {
            locate(listener);
        }
    }

    /** Always takes a new fix. */
    public void getDtLocation(HallLocationListener listener) {
        // Each call makes a new request to the SDK even when a fix is stored. A successful result
        // replaces the stored fix.
        locate(listener);
    }

    public synchronized double getLatitude() {
        return latitude;
    }

    public synchronized double getLongitude() {
        return longitude;
    }

    public synchronized String getProvince() {
        return province;
    }

    public synchronized String getCity() {
        return city;
    }

    public synchronized String getDistrict() {
        return district;
    }
}
