/*
 * Declares the profile service contract, which covers region lookups, the user-center menu,
 * draw-award and goods counters, location, and storage of FoundModule entries. Several operations
 * return void and report back through a nested listener interface. The region lookups work on a
 * province list that the caller supplies. The location getters keep three sources apart: last
 * located, last requested from the backend, and last chosen by the user. A separate group returns
 * the province, city and district finally in use.
 */
package com.uc108.mobile.api.profile;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc108.mobile.api.profile.bean.City;
import com.uc108.mobile.api.profile.bean.FoundModule;
import com.uc108.mobile.api.profile.bean.UserCity;
import com.uc108.mobile.api.profile.bean.UserDistrict;
import com.uc108.mobile.api.profile.bean.UserGoods;
import com.uc108.mobile.api.profile.bean.UserProvince;

import java.util.List;

import org.json.JSONArray;

public interface ProfileApi {
    //省级数据获取
    public List<UserProvince> getUserProvinceList(Context context);

    //获取省级数据通过ID
    public UserProvince getProvinceByID(String provinceId, List<UserProvince> userProvinces);

    //获取城市通过ID
    public UserCity getCityByID(String provinceId, String cityId, List<UserProvince> userProvinces);

    //获取城市通过name
    public UserCity getCityByName(String province, String city, List<UserProvince> userProvinces);

    //获取区县通过name
    public UserDistrict getDistrictByName(String province, String city, String district, List<UserProvince> userProvinces);

    //获取区县通过id
    public UserDistrict getDistrictByID(String provinceId, String cityId, String districtId, List<UserProvince> userProvinces);

    //用户中心
    public void getProfileMenu(ProfileMenuListener listener);

    /**
     * Both callbacks carry no data, so they signal only whether the menu request succeeded or
     * failed.
     */
    public interface ProfileMenuListener {
        public void onGetMenus();

        public void onError();
    }

    public void getUserBasicInfo();

    public void cleanData();

    public void cleanUserData();

    public void cleanUserinfoData();

    public void setBindSuperiorForDrawAward(boolean isShow);

    /**
     * 设置领奖状态
     */
    public void setStatusForDrawAward(int status);

    /**
     * 设置邀请人userId
     */
    public void setUserForDrawAward(int userID);


    public boolean showModifySuperiorForDrawAward();

    public boolean isDataAndDbEmpty();

    /**
     * The goods number is a String here and in setHappyCoinNumberCanGive, while the vouchers,
     * flower and tongbao setters take an int.
     */
    public void setHappyCoinNumberTotal(int userID, String goodsNumber);

    public void setHappyCoinNumberCanGive(int userID, String goodsNumber);

    public void setHappyCoinGiveShow(boolean show);

    public void setHappyCoinPayShow(boolean show);

    public void setHappyCoinAgentQQ(String qq);

    public void setHappyCoinAgentWechat(String wechat);

    public String getHappyCoinAgentQQ();

    public String getHappyCoinAgentWechat();

    public void setDuihuanquanNumber(int userID, int goodsNumber);

    public void setSigned(int signed);

    public String getKeyShareJson();

    public void setKeyShareJson(String jsonStr);

    public void setFlowerNumber(int userID, int goodsNumber);

    public int getFlowerNumber(int userID);

    public void setTongbaoNumber(int userID, int goodsNumber);

    /**
     * LocationListener has no error callback, unlike DtLocationListener used by getDtLocation.
     */
    public void getLocation(LocationListener locationListener);

    public void getDtLocation(DtLocationListener listener);

    public interface LocationListener {

        public void onResult(String province, String city, String district, String street);

    }

    /**
     * Same onResult signature as LocationListener, plus onError for a failed request.
     */
    public interface DtLocationListener {

        public void onResult(String province, String city, String district, String street);

        public void onError();

    }

    public void locate();

    public boolean isDirectlyCity(String province);

    public boolean getHasShowedChangeCity();

    public void setHasShowedChangeCity(boolean hasShowed);

    public int getUserTaskStatusCodexiazaiyouxi();

    public void setFlowerCounts(int flowercounts);

    public int getFlowerCounts();

    public List<String> getShowCity();

    public City getDefaultCity();

    public City getDituiCity();

    public long getMaxRedDotTimestamp();

    public UserDistrict getMyLocationForRequestHeader(boolean isTWL);

    public String getUserPortrait();

    public void perfetchMeIcon();

    /**
     * The result comes back through the listener rather than as a return value.
     */
    public void completeTask(CompleteTaskInImplListener listener, int taskId, int subTaskType);

    public interface CompleteTaskInImplListener {
        /**
         * The taskId is passed back, so one listener can tell apart results for several
         * completeTask calls; message goes with the success flag.
         */
        public void onResult(int taskId, boolean isSuccess, String message);

        public void onError();
    }

    public void updateFoundModules(List<FoundModule> menuDotStatusList, String from);

    /**
     * Three overloads: a list filtered by type with an isRepairOrder flag, one module by code, and
     * one module by type and code.
     */
    public List<FoundModule> getFoundModules(boolean isRepairOrder, String type);

    public FoundModule getFoundModules(String code);

    public FoundModule getFoundModules(String type, String code);

    public void replaceAllFoundModules(List<FoundModule> modules, String type);

    /**
     * Returns a List<FoundModule> and takes a type, the same pair replaceAllFoundModules accepts.
     */
    public List<FoundModule> parseFoundModules(JSONArray array, String type);

    public void replaceFoundModule(FoundModule module);

    public double getLatitude();

    public double getLongitude();

    public void setUserGoodses(List<UserGoods> userGoodses);

    public Bitmap getQrBitmap(String url);

    boolean getIsIgnoreDituiCity();

    //获取最后一次定位成功的省
    String getLastLocateProvince();

    //获取最后一次定位成功的市
    String getLastLocateCity();

    //获取最后一次定位成功的区县
    String getLastLocateDistrict();

    //获取最近一次请求后台的城市（被动）
    String getLastNetCity();

    //获取最近一次请求后台的区县（被动）
    String getLastNetDistrict();

    //获取用户最后一次选择的省份
    String getLastChoiceProvince();

    //获取用户最后一次选择的城市
    String getLastChoiceCity();

    //获取用户最后一次选择的区县
    String getLastChoiceDistrict();

    //获取定位后最终需要使用的城市
    String getCity();

    //获取定位后最终需要使用的区
    String getDistrict();

    //获取定位后最终需要使用的省
    String getProvince();

    /**
     * Unlike getCity, this takes the province and city names as arguments.
     */
    String getDisplayCurrentCity(String provinceName, String cityName);

    public String findSocialGameBackgroundImage(String packageName);
}
