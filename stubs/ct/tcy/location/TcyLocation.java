// Stand-in for the location SDK: no device and no network; a fix answers from the system properties
// tcy.location.province, .city, .district, .address, .latitude and .longitude, and fails while the city is unset.
package ct.tcy.location;

public class TcyLocation {

    public interface OnLocationListener {
        void onReceiveLocation(TcyLocation location);
    }

    private final String province = System.getProperty("tcy.location.province", "");
    private final String city = System.getProperty("tcy.location.city", "");
    private final String district = System.getProperty("tcy.location.district", "");
    private final String address = System.getProperty("tcy.location.address", "");
    private final double latitude = Double.parseDouble(System.getProperty("tcy.location.latitude", "0"));
    private final double longitude = Double.parseDouble(System.getProperty("tcy.location.longitude", "0"));

    /** Takes one fix from the setting and hands it to listener at once. */
    public static void requestLocation(OnLocationListener listener) {
        listener.onReceiveLocation(new TcyLocation());
    }

    public boolean isSuccess() {
        return city.length() > 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
