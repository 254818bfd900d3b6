/*
 * Robolectric tests of ProfileApiImpl run against the real singletons: the CommonDaoSupportImpl
 * database, ProfileCacheManager and ProfileConfigUtils. setUp initialises the database and clears
 * the default and ditui cities. tearDown clears the tcy.location.* system properties that the
 * locate test sets. Values stored in ProfileConfigUtils are not reset by either hook, so they can
 * outlive a test. The tests cover the order of priority for the request-header location, per-user
 * counts, lookups in the province list, found-module parsing and storage in SQLite, the QR bitmap
 * and locating.
 */
package com.uc108.mobile.gamecenter.profilemodule.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uc108.mobile.api.profile.ProfileApi;
import com.uc108.mobile.api.profile.bean.City;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.api.profile.bean.UserDistrict;
import com.uc108.mobile.api.profile.bean.UserProvince;
import com.uc108.mobile.databasemanager.CommonDaoSupportImpl;
import com.uc108.mobile.gamecenter.profilemodule.cache.ProfileCacheManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileApiImplTest {
    /**
     * Suffixes of the "tcy.location." system properties; tearDown clears all six whether or not a
     * test set them.
     */
    private static final String[] LOCATION_KEYS = {"province", "city", "district", "address", "latitude", "longitude"};
    private final ProfileApiImpl api = new ProfileApiImpl();

    @Before
    public void setUp() {
        CommonDaoSupportImpl.getInstance().init();
        ProfileCacheManager.getInstance().setDefaultCity(null);
        ProfileCacheManager.getInstance().setDituiCity(null);
    }

    @After
    public void tearDown() {
        for (String key : LOCATION_KEYS) {
            System.clearProperty("tcy.location." + key);
        }
    }

    /**
     * Joins province, city and district with "/". A null part prints as "null", so "null/默认市/null"
     * means only the city was set.
     */
    private String headerCity(boolean showTwnCity) {
        UserDistrict ud = api.getMyLocationForRequestHeader(showTwnCity);
        return ud.getProvinceName() + "/" + ud.getCityName() + "/" + ud.getDistrictName();
    }

    @Test
    public void headerLocationFollowsChoiceLocateNetDefaultAndDitui() {
        ProfileConfigUtils config = ProfileConfigUtils.getInstance();
        // A default city with no province and the ditui city are the only sources at first; with
        // false the default city is used.
        ProfileCacheManager.getInstance().setDefaultCity(new City(null, "默认市", null));
        ProfileCacheManager.getInstance().setDituiCity(new City("浙江省", "杭州市", "西湖区"));
        assertEquals("null/默认市/null", headerCity(false));
        // no default province: the ditui city wins when asked for
        assertEquals("浙江省/杭州市/西湖区", headerCity(true));

        // A net-derived province and city now win over the default city for false, with the
        // district left empty, giving a trailing "/".
        config.setLastNetProvince("江苏省");
        config.setLastNetCity("苏州市");
        assertEquals("江苏省/苏州市/", headerCity(false));

        // The last located fix wins over the net result for false. For true the ditui city still
        // wins while the default city has no province.
        config.setLastLocate("江苏省", "南京市", "玄武区");
        assertEquals("江苏省/南京市/玄武区", headerCity(false));
        assertEquals("浙江省/杭州市/西湖区", headerCity(true));
        // Once the default city has a province, true falls back to the located fix instead of the
        // ditui city.
        ProfileCacheManager.getInstance().setDefaultCity(new City("上海市", "上海市", "黄浦区"));
        assertEquals("江苏省/南京市/玄武区", headerCity(true));

        // A last choice wins over every other source for true, even with the default city cleared,
        // and getShowCity returns that same choice as a list.
        config.setLastChoice("北京市", "北京市", "朝阳区");
        ProfileCacheManager.getInstance().setDefaultCity(null);
        assertEquals("北京市/北京市/朝阳区", headerCity(true));
        assertEquals(Arrays.asList("北京市", "北京市", "朝阳区"), api.getShowCity());
    }

    @Test
    public void goodsCountsAreKeptPerUser() {
        // Counts are keyed by user id; an id never set, like 33, reads 0.
        api.setFlowerNumber(11, 5);
        api.setFlowerNumber(22, 9);
        assertEquals(5, api.getFlowerNumber(11));
        assertEquals(9, api.getFlowerNumber(22));
        assertEquals(0, api.getFlowerNumber(33));
    }

    @Test
    public void citiesAreFoundByIdAndByName() {
        // The province list is loaded through the application context; ids follow the six-digit
        // form used below, for example 320000 for the province and 320500 for the city.
        List<UserProvince> provinces = api.getUserProvinceList(RuntimeEnvironment.getApplication());
        assertEquals("苏州市", api.getCityByID("320000", "320500", provinces).getCityName());
        assertEquals("江苏省", api.getCityByName("江苏省", "南京市", provinces).getProvinceName());
        UserDistrict district = api.getDistrictByName("北京市", "北京市", "朝阳区", provinces);
        assertEquals("110105", district.getDistrictID());
        assertEquals("北京市", district.getCityName());
        assertEquals("西湖区", api.getDistrictByID("330000", "330100", "330106", provinces).getDistrictName());
        assertEquals("上海市", api.getProvinceByID("310000", provinces).getProvinceName());
        // A city id that belongs to another province gives null rather than a match found
        // elsewhere.
        assertNull(api.getCityByID("320000", "330100", provinces));
        assertNull(api.getDistrictByName("江苏省", "苏州市", "玄武区", provinces));
        // A null province list gives null instead of throwing.
        assertNull(api.getProvinceByID("999999", null));

        assertTrue(api.isDirectlyCity("北京市"));
        // The city name also matches without its trailing 市; null is not a directly governed city.
        assertTrue(api.isDirectlyCity("重庆"));
        assertFalse(api.isDirectlyCity("江苏省"));
        assertFalse(api.isDirectlyCity(null));
        // For a directly governed city the province name is shown. Otherwise the city is shown,
        // falling back to the province when the city is empty.
        assertEquals("上海市", api.getDisplayCurrentCity("上海市", "黄浦区"));
        assertEquals("南京市", api.getDisplayCurrentCity("江苏省", "南京市"));
        assertEquals("江苏省", api.getDisplayCurrentCity("江苏省", ""));
    }

    private List<FoundModule> parse(String json, String type) throws Exception {
        return api.parseFoundModules(new JSONArray(json), type);
    }

    @Test
    public void foundModulesRoundTripThroughSqlite() throws Exception {
        // org.json accepts the single-quoted strings. The trailing plain string is not an object
        // and must be skipped.
        List<FoundModule> sts = parse("["
                + "{'Id':1,'Code':'Fwdyx','Name':'My games','Type':2,'Icon':'i1','Sort':2,'CornerImgs':['u1','c1']},"
                + "{'Id':2,'Code':'Xnew','Name':'Unknown function','Type':2,'Icon':'i2'},"
                + "{'Id':3,'Code':'g3','Name':'Cards','Type':1,'Icon':'i3','Sort':1,'PackageName':'com.game.cards',"
                + "'BackgroundImage':'bg3','RedDotStamp':99},"
                + "'not an object']", FoundModule.TYPE_STS);
        // Only two entries survive the STS parse: "Xnew" and the plain string are dropped, leaving
        // "Fwdyx" first and "Cards" second.
        assertEquals(2, sts.size());
        // CornerImgs holds the uncomplete icon first and the complete icon second, so ['u1','c1']
        // gives complete "c1", and "u1" is read back later.
        assertEquals("c1", sts.get(0).cornerIconComplete);
        // With no CornerImgs the uncomplete icon is an empty string and cornerState is -1.
        assertEquals("", sts.get(1).cornerIconUncomplete);
        assertEquals(-1, sts.get(1).cornerState);

        api.replaceAllFoundModules(sts, FoundModule.TYPE_STS);
        List<FoundModule> stored = api.getFoundModules(true, FoundModule.TYPE_STS);
        // Read back with true, the modules come in Sort order: "Cards" with Sort 1 before "Fwdyx"
        // with Sort 2.
        assertEquals(Arrays.asList(sts.get(1), sts.get(0)), stored);
        FoundModule unloaded = new FoundModule();
        unloaded.id = 1;
        // Equality covers more than the id, so a bare module with id 1 does not equal the stored
        // id-1 module.
        assertFalse(stored.get(1).equals(unloaded));
        assertEquals("u1", stored.get(1).cornerIconUncomplete);
        assertEquals(99L, stored.get(0).redDotStamp);
        // The background image is looked up by package name; an unknown package gives an empty
        // string.
        assertEquals("bg3", api.findSocialGameBackgroundImage("com.game.cards"));
        assertEquals("", api.findSocialGameBackgroundImage("com.other"));

        FoundModule renamed = parse("[{'Id':1,'Code':'Fwdyx','Name':'Games','Type':2,'Icon':'i1'}]", null).get(0);
        FoundModule absent = parse("[{'Id':4,'Code':'Fsys','Name':'Scan','Type':2,'Icon':'i4'}]", null).get(0);
        // An update renames the stored "Fwdyx" but does not insert "Fsys", which was never stored,
        // and the result stays within the STS type.
        api.updateFoundModules(Arrays.asList(renamed, absent), FoundModule.TYPE_STS);
        assertEquals("Games", api.getFoundModules(FoundModule.TYPE_STS, "Fwdyx").menuName);
        assertNull(api.getFoundModules("Fsys"));
        assertNull(api.getFoundModules(FoundModule.TYPE_OPS, "Fwdyx"));

        absent.positionType = FoundModule.TYPE_STS;
        // Replacing the same module twice stores it once: two earlier rows plus "Fsys" make 3.
        api.replaceFoundModule(absent);
        api.replaceFoundModule(absent);
        assertEquals(3, api.getFoundModules(false, FoundModule.TYPE_STS).size());

        // replaceAllFoundModules drops every other row of that type, leaving only the given
        // module.
        api.replaceAllFoundModules(Collections.singletonList(absent), FoundModule.TYPE_STS);
        assertEquals(Collections.singletonList(absent), api.getFoundModules(false, FoundModule.TYPE_STS));
    }

    @Test
    public void qrBitmapDecodesToTheUrl() throws Exception {
        String url = "https://example.com/invite?u=12";
        // The code is drawn at a fixed 200 by 200 pixels.
        Bitmap bitmap = api.getQrBitmap(url);
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        int[] pixels = new int[200 * 200];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        for (int i = 0; i < pixels.length; i++) {
            // the background is transparent white: read it as white
            pixels[i] = (pixels[i] >>> 24) < 0x80 ? 0xFFFFFFFF : pixels[i];
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        // PURE_BARCODE tells ZXing the image holds only the code, with no finder search in a wider
        // picture.
        Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        assertEquals(url, new QRCodeReader().decode(image, hints).getText());
    }

    @Test
    public void locateSavesTheFixAndAFailedFixKeepsIt() {
        // The locate call reads its fix from these system properties; address and longitude are
        // left unset.
        System.setProperty("tcy.location.province", "江苏省");
        System.setProperty("tcy.location.city", "南京市");
        System.setProperty("tcy.location.district", "鼓楼区");
        System.setProperty("tcy.location.latitude", "32.06");
        api.locate();
        assertEquals("南京市", api.getLastLocateCity());
        assertEquals("鼓楼区", api.getLastLocateDistrict());
        assertEquals("南京市", api.getCity());
        assertEquals(32.06, api.getLatitude(), 1e-9);

        // Without a city the next fix fails. onError runs before getDtLocation returns, since
        // failed is checked with no looper idle. The earlier saved fix stays.
        System.clearProperty("tcy.location.city");
        final boolean[] failed = {false};
        api.getDtLocation(new ProfileApi.DtLocationListener() {
            @Override
            public void onResult(String province, String city, String district, String street) {
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
        assertEquals("江苏省", api.getLastLocateProvince());
        assertEquals("南京市", api.getLastLocateCity());
    }
}
