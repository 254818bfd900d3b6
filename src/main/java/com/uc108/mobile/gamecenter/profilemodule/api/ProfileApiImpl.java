/*
 * Implements the profile module's ProfileApi by forwarding each call to the module's singletons
 * and static helpers. ProfileConfigUtils and its wrapper hold per-user counts, location choices
 * and flags. ProfileCacheManager and CityUtils supply city data, ProfileMenuManager and
 * ProfileDBManager hold found-module menu data, HallLocationManager does positioning, and
 * ProfileRequestManager sends requests. The class has no fields, so every call reads or writes the
 * state kept behind those helpers. Most methods return the delegate's result unchanged. The
 * exceptions are the QR encoder setup, the layered location fallback in
 * getMyLocationForRequestHeader, and the listener adapters that drop callbacks when the caller
 * passed null.
 */
package com.uc108.mobile.gamecenter.profilemodule.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.yoojia.zxing.qrcode.Encoder;
import com.uc108.ctimageloader.HallFrescoImageLoader;
import com.uc108.mobile.api.profile.ProfileApi;
import com.uc108.mobile.api.profile.bean.City;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.api.profile.bean.UserCity;
import com.uc108.mobile.api.profile.bean.UserDistrict;
import com.uc108.mobile.api.profile.bean.UserGoods;
import com.uc108.mobile.api.profile.bean.UserProvince;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.gamecenter.profilemodule.cache.ProfileCacheManager;
import com.uc108.mobile.gamecenter.profilemodule.db.ProfileDBManager;
import com.uc108.mobile.gamecenter.profilemodule.presenter.UserBasicInfosPresenter;
import com.uc108.mobile.gamecenter.profilemodule.request.HallLocationManager;
import com.uc108.mobile.gamecenter.profilemodule.request.ProfileRequestManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.CityUtils;
import com.uc108.mobile.gamecenter.profilemodule.utils.CommonUtilsInProfile;
import com.uc108.mobile.gamecenter.profilemodule.utils.FoundModuleUtils;
import com.uc108.mobile.gamecenter.profilemodule.utils.MyUserinfoDataManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtils;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileConfigUtilsWrapper;
import com.uc108.mobile.gamecenter.profilemodule.utils.ProfileMenuManager;
import com.uc108.mobile.gamecenter.profilemodule.utils.UserWealthManager;

import ct.tcy.location.TcyLocation;

import java.util.List;

import org.json.JSONArray;

public class ProfileApiImpl implements ProfileApi{
    /**
     * Clears the menu data first and then the user info data. The same two calls are also exposed
     * on their own as cleanData and cleanUserinfoData, so a change to one clearing path should be
     * mirrored here.
     */
    @Override
    public void cleanUserData() {
        //清除发现数据
        ProfileMenuManager.getInstance().cleanData();
        //清除个人信息数据
        MyUserinfoDataManager.getInstance().cleanData();
    }

    @Override
    public Bitmap getQrBitmap(String url) {
        // A new encoder is built on every call with a fixed 200 by 200 pixel output and no
        // padding. The bitmap size therefore stays the same whatever the length of url.
        Encoder encoder = new Encoder.Builder()
                .setBackgroundColor(0xFFFFFF)
                .setCodeColor(Color.BLACK)
                .setOutputBitmapWidth(200)
                .setOutputBitmapHeight(200)
                .setOutputBitmapPadding(0)
                .build();
        return encoder.encode(url);
    }

    @Override
    public String getHappyCoinAgentQQ() {
        return ProfileConfigUtils.getInstance().getHappyCoinAgentQQ();
    }

    @Override
    public String getHappyCoinAgentWechat() {
        return ProfileConfigUtils.getInstance().getHappyCoinAgentWechat();
    }

    /**
     * Some count setters go through ProfileConfigUtilsWrapper and others call ProfileConfigUtils
     * directly; keep each one on the path it uses now when editing.
     */
    @Override
    public void setTongbaoNumber(int userID, int goodsNumber) {
        ProfileConfigUtilsWrapper.setTongbaoNumber(userID, goodsNumber);
    }

    @Override
    public void setDuihuanquanNumber(int userID, int goodsNumber) {
        ProfileConfigUtilsWrapper.setDuihuanquanNumber(userID, goodsNumber);
    }

    /**
     * The happy coin amounts are passed as strings, while the tongbao, duihuanquan and flower
     * counts are ints.
     */
    @Override
    public void setHappyCoinNumberTotal(int userID, String goodsNumber) {
        ProfileConfigUtilsWrapper.setHappyCoinNumberTotal(userID, goodsNumber);
    }

    /**
     * Unlike the total above, which goes through ProfileConfigUtilsWrapper, this amount is written
     * straight to ProfileConfigUtils.
     */
    @Override
    public void setHappyCoinNumberCanGive(int userID, String goodsNumber) {
        ProfileConfigUtils.getInstance().setHappyCoinNumberCanGive(userID, goodsNumber);
    }

    @Override
    public void setFlowerNumber(int userID, int goodsNumber) {
        ProfileConfigUtilsWrapper.setFlowerNumber(userID, goodsNumber);
    }

    /**
     * Reads by an explicit user ID. getFlowerCounts does the same read keyed by the current
     * UserDataCenter user.
     */
    @Override
    public int getFlowerNumber(int userID) {
        return ProfileConfigUtils.getInstance().getFlowerNumber(userID);
    }

    /**
     * The last-choice, last-locate and last-net getters expose the three stored tiers that
     * getMyLocationForRequestHeader checks in that order.
     */
    @Override
    public String getLastChoiceProvince() {
        return ProfileConfigUtils.getInstance().getLastChoiceProvince();
    }

    @Override
    public String getLastChoiceCity() {
        return ProfileConfigUtils.getInstance().getLastChoiceCity();
    }

    @Override
    public String getLastChoiceDistrict() {
        return ProfileConfigUtils.getInstance().getLastChoiceDistrict();
    }

    @Override
    public String getLastLocateProvince() {
        return ProfileConfigUtils.getInstance().getLastLocateProvince();
    }

    @Override
    public String getLastLocateCity() {
        return ProfileConfigUtils.getInstance().getLastLocateCity();
    }

    @Override
    public String getLastLocateDistrict() {
        return ProfileConfigUtils.getInstance().getLastLocateDistrict();
    }

    @Override
    public int getFlowerCounts() {
        return ProfileConfigUtils.getInstance().getFlowerNumber(UserDataCenter.getInstance().getUserID());
    }

    /**
     * Chooses one province, city and district triple for request headers. It uses the first of
     * four tiers whose city is non-empty: manual choice, last located, last network result, then
     * the cached default city. Outside the manual tier, the ditui city can replace the result.
     */
    @Override
    public UserDistrict getMyLocationForRequestHeader(boolean showTwnCity) {
        // Both cache reads happen up front, even on the manual-choice path where neither value is
        // used.
        City dituDefaultCity = ProfileCacheManager.getInstance().getDefaultCity();
        City dituiCity = ProfileCacheManager.getInstance().getDituiCity();

        String province;
        String cityName;
        String districtName;

        // Only the city decides which tier wins. Province and district are then taken as stored,
        // even if empty. For example, chosen city "C1" with an empty chosen province still yields
        // an empty province.
        if (!TextUtils.isEmpty(ProfileConfigUtils.getInstance().getLastChoiceCity())) {
            province = ProfileConfigUtils.getInstance().getLastChoiceProvince();
            cityName = ProfileConfigUtils.getInstance().getLastChoiceCity();
            districtName = ProfileConfigUtils.getInstance().getLastChoiceDistrict();
        } else {
            // Reached only when no city was chosen by hand; a located city wins over the network
            // one.
            if (!TextUtils.isEmpty(ProfileConfigUtils.getInstance().getLastLocateCity())) {
                province = ProfileConfigUtils.getInstance().getLastLocateProvince();
                cityName = ProfileConfigUtils.getInstance().getLastLocateCity();
                districtName = ProfileConfigUtils.getInstance().getLastLocateDistrict();
            } else if (!TextUtils.isEmpty(ProfileConfigUtils.getInstance().getLastNetCity())) {
                province = ProfileConfigUtils.getInstance().getLastNetProvince();
                cityName = ProfileConfigUtils.getInstance().getLastNetCity();
                districtName = ProfileConfigUtils.getInstance().getLastNetDistrict();
            } else {
                // Replacing null with a new City keeps the getters below from failing. The triple
                // then holds whatever an unset City reports.
                if (dituDefaultCity == null) {
                    dituDefaultCity = new City();
                }

                province = dituDefaultCity.getProvinceName();
                cityName = dituDefaultCity.getCityName();
                districtName = dituDefaultCity.getDistrictName();
            }

            // No manually chosen city: prefer the ditui city when no default province is known
            if (showTwnCity && (dituDefaultCity == null ||
                    TextUtils.isEmpty(dituDefaultCity.getProvinceName())) &&
                    (dituiCity != null && !TextUtils.isEmpty(dituiCity.getProvinceName()))) {
                // Worked case: nothing chosen, located city "C1", showTwnCity true, default city
                // null, ditui province "P2". The result is the ditui triple, not C1. If the
                // default city had province "P1", C1 would be kept. After the fourth tier,
                // dituDefaultCity is never null, so only its province emptiness matters there.
                province = dituiCity.getProvinceName();
                cityName = dituiCity.getCityName();
                districtName = dituiCity.getDistrictName();
            }
        }

        // A new object is returned on every call with only the three names set. Callers may change
        // it without touching the cached cities.
        UserDistrict ud = new UserDistrict();
        ud.setProvinceName(province);
        ud.setCityName(cityName);
        ud.setDistrictName(districtName);
        return ud;
    }

    /**
     * Writes through the wrapper for the current user, while getFlowerCounts reads from
     * ProfileConfigUtils for that same user ID.
     */
    @Override
    public void setFlowerCounts(int flowerCounts) {
        ProfileConfigUtilsWrapper.setFlowerNumber(UserDataCenter.getInstance().getUserID(), flowerCounts);
    }

    @Override
    public boolean getIsIgnoreDituiCity() {
        return ProfileConfigUtils.getInstance().getIsIgnoreDituiCity();
    }

    @Override
    public void setHasShowedChangeCity(boolean hasShowed) {
        ProfileConfigUtils.getInstance().setHasShowedChangeCity(hasShowed);
    }

    @Override
    public boolean getHasShowedChangeCity() {
        return ProfileConfigUtils.getInstance().getHasShowedChangeCity();
    }

    @Override
    public void setStatusForDrawAward(int status) {
        ProfileConfigUtils.getInstance().setStatusForDrawAward(status);
    }

    /**
     * The cached city may be null, as the null checks in getMyLocationForRequestHeader allow for.
     */
    @Override
    public City getDefaultCity() {
        return ProfileCacheManager.getInstance().getDefaultCity();
    }

    @Override
    public City getDituiCity() {
        return ProfileCacheManager.getInstance().getDituiCity();
    }

    /**
     * The context is passed through unchanged to the cache manager.
     */
    @Override
    public List<UserProvince> getUserProvinceList(Context mContext) {
        return ProfileCacheManager.getInstance().getUserProvinceList(mContext);
    }

    @Override
    public String getKeyShareJson() {
        return ProfileConfigUtils.getInstance().getKeyShareJson();
    }

    @Override
    public void setKeyShareJson(String json) {
        ProfileConfigUtils.getInstance().setKeyShareJson(json);
    }

    @Override
    public void setHappyCoinGiveShow(boolean showed) {
        ProfileConfigUtils.getInstance().setHappyCoinGiveShow(showed);
    }

    @Override
    public void setHappyCoinPayShow(boolean showed) {
        ProfileConfigUtils.getInstance().setHappyCoinPayShow(showed);
    }

    @Override
    public void setHappyCoinAgentQQ(String qq) {
        ProfileConfigUtils.getInstance().setHappyCoinAgentQQ(qq);
    }

    @Override
    public void setHappyCoinAgentWechat(String wechat) {
        ProfileConfigUtils.getInstance().setHappyCoinAgentWechat(wechat);
    }

    @Override
    public void setBindSuperiorForDrawAward(boolean isShow) {
        ProfileConfigUtils.getInstance().setBindSuperiorForDrawAward(isShow);
    }

    @Override
    public void setUserForDrawAward(int userID) {
        ProfileConfigUtils.getInstance().setUserForDrawAward(userID);
    }

    @Override
    public String getLastNetCity() {
        return ProfileConfigUtils.getInstance().getLastNetCity();
    }

    @Override
    public String getLastNetDistrict() {
        return ProfileConfigUtils.getInstance().getLastNetDistrict();
    }

    /**
     * Returns the constant 4 without reading any stored or fetched task state.
     */
    @Override
    public int getUserTaskStatusCodexiazaiyouxi() {
        return 4;
    }

    /**
     * Adapts the request manager's callback to the caller's listener. With a null listener the
     * request is still sent, but its result and errors are discarded.
     */
    @Override
    public void completeTask(final CompleteTaskInImplListener listener, int taskId, int subTaskType) {
        ProfileRequestManager.completeTask(new ProfileRequestManager.CompleteTasListener() {
            @Override
            public void onResult(int errorCode, boolean hasAward, String errorMsg) {
                if(listener != null){
                    listener.onResult(errorCode, hasAward, errorMsg);
                }
            }

            @Override
            public void onError() {
                if(listener != null){
                    listener.onError();
                }
            }
        }, taskId, subTaskType);

    }

    @Override
    public List<String> getShowCity() {
        // Both city display helpers pass their arguments straight to CityUtils.
        return CityUtils.getShowCity();
    }

    @Override
    public String getDisplayCurrentCity(String provinceName, String cityName) {
        return CityUtils.getDisplayCurrentCity(provinceName,cityName);
    }

    @Override
    public void getUserBasicInfo(){
        // A new presenter is created for each call and no reference is kept, so any handling of
        // the result happens inside the presenter.
        new UserBasicInfosPresenter().getUserBasicInfo();
    }


    @Override
    public boolean isDataAndDbEmpty() {
        // Answers from ProfileMenuManager alone; this class keeps no copy of the menu.
        return ProfileMenuManager.getInstance().isDataAndDbEmpty();
    }
    @Override
    public void cleanData() {
        ProfileMenuManager.getInstance().cleanData();
    }

    @Override
    public void cleanUserinfoData() {
        MyUserinfoDataManager.getInstance().cleanData();
    }

    @Override
    public long getMaxRedDotTimestamp() {
        // The timestamp comes from ProfileMenuManager's current menu data, so it reflects only
        // what that manager holds when called.
        return ProfileMenuManager.getInstance().getMaxRedDotTimestamp();
    }

    @Override
    public void getProfileMenu(ProfileMenuListener listener) {
        // The listener is handed over as is, with no null guard here, unlike completeTask and the
        // location methods.
        ProfileRequestManager.getProfileMenu(listener);
    }

    @Override
    public void perfetchMeIcon() {
        // Uses the menu entries ProfileMenuManager holds at call time and sends no menu request
        // itself. Each module queues two image prefetches, the main icon and the uncompleted
        // corner icon.
        List<FoundModule> modules =  ProfileMenuManager.getInstance().getListMenuOps();
        for(FoundModule module : modules){
            HallFrescoImageLoader.prefetchImage(module.iconUrl);
            HallFrescoImageLoader.prefetchImage(module.cornerIconUncomplete);
        }
    }

    @Override
    public void setSigned(int signStatus) {
        ProfileMenuManager.getInstance().setSigned(signStatus);
    }

    @Override
    public String getUserPortrait() {
        // The int user ID becomes the string key by concatenation, e.g. 10086 becomes "10086".
        return ProfileConfigUtils.getInstance().getPortrait(UserDataCenter.getInstance().getUserID() + "");
    }

    @Override
    public void setUserGoodses(List<UserGoods> goodses) {
        UserWealthManager.getInstance().setUserGoodses(goodses);
    }

    @Override
    public List<FoundModule> parseFoundModules(JSONArray foundArray, String entranceType) {
        // Parsing is done by FoundModuleUtils. The entrance type is passed along with the array,
        // so the same JSON can give different module lists per entrance.
        return FoundModuleUtils.parseFoundModules(foundArray, entranceType);
    }

    @Override
    public FoundModule getFoundModules(String appID) {
        // One of three getFoundModules overloads. This one returns a single module stored under an
        // app ID.
        return ProfileDBManager.getFoundModule(appID);
    }

    @Override
    public void replaceFoundModule(FoundModule fm) {
        ProfileDBManager.replaceFoundModule(fm);
    }

    @Override
    public double getLongitude(){ return HallLocationManager.getInstance().getLongitude(); }

    @Override
    public double getLatitude() {
        return HallLocationManager.getInstance().getLatitude();
    }

    @Override
    public String getProvince() {
        return HallLocationManager.getInstance().getProvince();
    }

    @Override
    public String getCity() {
        return HallLocationManager.getInstance().getCity();
    }

    @Override
    public String getDistrict() {
        return HallLocationManager.getInstance().getDistrict();
    }

    @Override
    public UserCity getCityByID(String provinceID, String cityID, List<UserProvince> listUserProvinces) {
        // The lookups search a province list supplied by the caller, such as the one returned by
        // getUserProvinceList, rather than loading one themselves.
        return CityUtils.getCityByID(provinceID,cityID,listUserProvinces);
    }

    @Override
    public UserDistrict getDistrictByName(String provinceName, String cityName, String distrctName, List<UserProvince> listUserProvinces) {
        return CityUtils.getDistrictByName(provinceName,cityName,distrctName,listUserProvinces);
    }

    @Override
    public UserDistrict getDistrictByID(String provinceID, String cityID, String districtID, List<UserProvince> listUserProvinces) {
        return CityUtils.getDistrictByID(provinceID,cityID,districtID,listUserProvinces);
    }

    @Override
    public UserProvince getProvinceByID(String provinceID, List<UserProvince> listUserProvinces) {
        return CityUtils.getProvinceByID(provinceID,listUserProvinces);
    }

    @Override
    public UserCity getCityByName(String provinceName, String cityName, List<UserProvince> listUserProvinces) {
        return CityUtils.getCityByName(provinceName,cityName,listUserProvinces);
    }

    @Override
    public boolean isDirectlyCity(String provinceName) {
        // Delegates the directly-governed-city test for a province name to CityUtils.
        return CityUtils.isDirectlyCity(provinceName);
    }

    @Override
    public List<FoundModule> getFoundModules(boolean isRepairOrder, String entranceType) {
        // The list overload of getFoundModules passes the repair-order flag and entrance type to
        // the database layer unchanged.
        return ProfileDBManager.getFoundModules(isRepairOrder,entranceType);
    }

    @Override
    public void replaceAllFoundModules(List<FoundModule> menuFluctuationList, String entranceType) {
        // Replacing all modules and updating modules are separate database operations, both scoped
        // by entrance type.
        ProfileDBManager.replaceAllFoundModules(menuFluctuationList, entranceType);
    }

    @Override
    public void updateFoundModules(List<FoundModule> menuFlucMenuList, String entranceType) {
        ProfileDBManager.updateFoundModules(menuFlucMenuList, entranceType);
    }

    @Override
    public void getLocation(final LocationListener listener) {
        // Only the success callback is overridden here, so this adapter forwards no error to the
        // caller.
        HallLocationManager.getInstance().getLocation(new HallLocationManager.HallLocationListener() {
            @Override
            public void onResult(String province, String city, String district, String address) {
                if(listener != null){
                    listener.onResult(province, city, district, address);
                }
            }
        });
    }

    @Override
    public void getDtLocation(final DtLocationListener listener) {
        // On failure, the TcyLocation passed to onError is dropped and the caller's listener gets
        // a call without arguments.
        HallLocationManager.getInstance().getDtLocation(new HallLocationManager.HallLocationListener() {
            @Override
            public void onResult(String province, String city, String district, String address) {
                if(listener != null){
                    listener.onResult(province, city, district, address);
                }
            }

            @Override
            public void onError(TcyLocation bdLocation) {
                if(listener != null){
                    listener.onError();
                }
            }
        });
    }

    @Override
    public void locate() {
        // Starts positioning with no listener; results are available only through
        // HallLocationManager's own getters and callbacks.
        HallLocationManager.getInstance().locate();
    }

    @Override
    public FoundModule getFoundModules(String entranceType, String subType) {
        // The third getFoundModules overload looks up one module by entrance type and sub-type.
        return ProfileDBManager.getFoundModules(entranceType,subType);
    }

    @Override
    public boolean showModifySuperiorForDrawAward() {
        // The decision is made entirely in CommonUtilsInProfile; this class adds no state to it.
        return CommonUtilsInProfile.showModifySuperiorForDrawAward();
    }

    @Override
    public String findSocialGameBackgroundImage(String appid){
        // Looks up the background image by app ID in the database layer and returns it unchanged.
        return ProfileDBManager.findSocialGameBackgroundImage(appid);
    }


}
