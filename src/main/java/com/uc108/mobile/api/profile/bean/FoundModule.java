/*
 * Holds one discover-page or menu entry together with the type, code and corner-badge constants
 * that describe such entries. getContentValues writes the fields to database columns and
 * parseContentValues reads the same columns back, so the two key sets must stay in step. Several
 * column names differ from the field names, such as "source" for positionType. Equality and
 * hashing use only id, iconUrl, menuCode and menuName. notContains tests a code against the fixed
 * FOUND_CODES list.
 */
package com.uc108.mobile.api.profile.bean;

import android.content.ContentValues;

import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;

public class FoundModule extends BaseBean implements Serializable{

    public static final int FOUND_MODULE_TYPE_FINDGAME = 8;
    public static final int FOUND_MODULE_TYPE_HOME = 2;
    public static final int TYPE_WEALTH_INT = 6;
    public static final int TYPE_ME_INT = 5;
    public static final int TYPE_SOCIAL_GAME = 1;// 社交棋牌项目
    public static final int TYPE_OPS_INT = 7;
    public static final int TYPE_FUNCTION = 2;// 功能项目
    public static final int TYPE_H5 = 3;// H5界面（包含：显示顶部banner的和不显示的H5界面）
    public static final int TYPE_TAG = 4;// 标签
    public static final int TYPE_GAME = 5;// 普通游戏
    public static final int TYPE_HALLHOME = 9;//游戏大厅

    public static final int TYPE_USERCENTER = 10;// 个人中心
    public static final int TYPE_SETTING =11;//设置界面

    public static final String TYPE_GOODS = "type_goods";
    public static final String TYPE_OPS = "type_ops";
    public static final String TYPE_STS = "type_sts";

    public static final String CODE_WODELIBAO = "Hwdlb";//我的礼包
    public static final String CODE_QIANDAO = "Hmrqd";// 签到（首页每日签到入口）
    public static final String CODE_DUIHUANSHANGCHENG = "Hdhsc";// 兑换商城
    public static final String CODE_FRIEND = "Fwdhy";// 好友消息
    public static final String CODE_GAME_CENTER = "Fyxk";// 内置游戏库
    public static final String MENU_LOCAL = "local";// 本地定位设置
    public static final String MENU_HOME = "home";// 首页发现游戏大栏目
    public static final String MENU_FINDGAME = "find_game";// 新首页模块专用code
    public static final String CODE_FLRW = "Fflrw";// 福利任务
    // 消息中心
    public static final String CODE_NOTICE = "Fggxx";//公告信息
    public static final String CODE_LOGOUT = "CODE_LOGOUT";
    public static final String CODE_FEEDBACK = "Fzxkf";

    public static final String CODE_NEARBY_FRAGMENT = "Ffjdr";
    /**
     * Same string as CODE_NEARBY_FRAGMENT, so both constants match one module code.
     */
    public static final String CODE_FUJINDEREN = "Ffjdr";
    public static final String CODE_MY_GAME = "Fwdyx";
    public static final String CODE_SWITCH_ACCOUNT = "Fqhzh";//切换账号
    public static final String CODE_BENDIMINGXIN = "Fbdmx";
    public static final String CODE_BENDIRENDOUZAIWAN = "Fbdrdzw";
    public static final String CODE_MY_INFO = "Ftcyw";//用户中心optimize
    public static final String CODE_OPEN_ROOM = "Fsrkf";  //首页发现游戏模块-所有自建房官方
    public static final String CODE_SAOYISAO = "Fsys";
    public static final String CODE_SHEZHI = "Fgnsz";
    public static final String CODE_ZHANGHAOANQUAN = "Fzhaq";
    public static final String CODE_FLOWER= "Fxhsj";
    public static final String CODE_ZHANGHAOSHENGJI = "Fzhsj";
    public static final String CODE_WEALTH_COLLECTION = "Fcfhj";
    public static final String CODE_TUIJIANHAOYOU = "Ftjhy";
    public static final String CODE_TONGBAOCHONGZHI = "Ftbcz";
    /**
     * The last element uses the qualified name because CODE_SETTING_OLD_SSYX is declared further
     * down, and Java allows a forward reference in an initializer only that way. As a compile-time
     * constant it already holds "Foldssyx" when this array is built.
     */
    public static final String[] FOUND_CODES = {CODE_FUJINDEREN, CODE_SAOYISAO, CODE_BENDIMINGXIN, CODE_TUIJIANHAOYOU
            , CODE_BENDIRENDOUZAIWAN, CODE_TONGBAOCHONGZHI, CODE_ZHANGHAOSHENGJI, CODE_SHEZHI, CODE_ZHANGHAOANQUAN
            ,CODE_DUIHUANSHANGCHENG,CODE_QIANDAO,CODE_FEEDBACK,CODE_WEALTH_COLLECTION,CODE_LOGOUT,CODE_MY_GAME,CODE_SWITCH_ACCOUNT,
            CODE_FRIEND,CODE_NOTICE,CODE_FLRW,FoundModule.CODE_SETTING_OLD_SSYX
    };


    public static final String CODE_SETTING_H5_TEST = "打开h5测试页";
    public static final String CODE_SETTING_SWITCH_CHANNEL = "切换渠道号";
    public static final String CODE_SETTING_SWTICH_URL="切换链接";
    public static final String CODE_SETTING_OLD_SSYX="Foldssyx";
    public static final String CODE_SETTING_CLEAN_CACHE = "清除缓存";
    public static final String CODE_SETTING_CHECKUPDATE = "检查更新";
    public static final String CODE_SETTING_SHARE = "分享";
    public static final String CODE_SETTING_LOGOUT = "退出登录";



    public String h5Url;// 【属性：url】h5地址
    public String menuCode;// 【属性：code】项目编码
    public int id;
    public String menuName;// 【属性：name】项目名称
    public int businessType;// 【属性：type】项目类别
    public String gamePackageName;
    public String iconUrl;// 【属性：icon】项目图标URL地址
    public String backgroundImage;
    public long startNum;

    public String positionType;

    public int topposition; // 条目的位置
    public int sort; // 条目的排序

    public boolean showRedPoint; // 是否显示红点

    /**
     * The instance initializer can use SHOW_WAY_STATIC even though it is declared below, because
     * static constants are set before any instance exists.
     */
    public int showWay = SHOW_WAY_STATIC;

    public static final int SHOW_WAY_STATIC = 1;
    public static final int SHOW_WAY_DYNAMIC = 2;

    public long redDotLastClickStamp;
    public static final int POSITION_ONE = 1;
    public static final int POSITION_TWO = 2;

    //角标的类型，是否显示红点,默认显示红点，取值{0：不显示；1：显示}
    public int cornerRedFlag = 1;
    //角标未完成情况下的图标地址
    public String cornerIconUncomplete;
    //角标完成情况下的图标地址
    public String cornerIconComplete;
    //角标类型
    public int cornerType;
    public String tagColor;
    public int tagId;
    /**
     * Defaults to -1, which is neither CORNER_STATE_UNCOMPLETE nor CORNER_STATE_COMPLETE, until a
     * state is set or read back from the database.
     */
    public int cornerState=-1;
    public static final int CORNER_STATE_UNCOMPLETE=0;
    public static final int CORNER_STATE_COMPLETE=1;
    public long redDotStamp;

    /**
     * Wraps the array in a list on each call and scans it linearly. Codes absent from FOUND_CODES
     * give true, e.g. CODE_WODELIBAO "Hwdlb". Null also gives true, since the array holds no null.
     */
    public static boolean notContains(String code) {
        return !Arrays.asList(FOUND_CODES).contains(code);
    }

    /**
     * A null array gives "". Otherwise JSONArray.optString returns "" for an index past the end,
     * so a two-element array with i = 2 also gives "".
     */
    public static String optCornerImg(int i, JSONArray array){
        return  (array!=null)?array.optString(i):"";
    }

    /**
     * showRedPoint and topposition are not written, so they don't survive a save and reload.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("code", menuCode);
        values.put("type", businessType);
        values.put("name", menuName);
        values.put("icon", iconUrl);
        values.put("url", h5Url);
        values.put("packagename", gamePackageName);
        values.put("start_num", startNum);
        values.put("background_image", backgroundImage);
        values.put("redDotStamp", redDotStamp);
        values.put("showWay", showWay);
        values.put("redDotLastClickStamp", redDotLastClickStamp);
        values.put("source", positionType);
        values.put("sort", sort);
        values.put("cornerRedFlag", cornerRedFlag);
        values.put("cornerIcon1", cornerIconUncomplete);
        values.put("cornerIcon2", cornerIconComplete);
        values.put("cornerType", cornerType);
        values.put("cornerState", cornerState);
        values.put("id", id);
        values.put("tag_id", tagId);
        values.put("tag_color", tagColor);

        return values;
    }

    @Override
    public void parseContentValues(ContentValues values) {
        menuCode = values.getAsString("code");
        businessType = values.getAsInteger("type");
        menuName = values.getAsString("name");
        iconUrl = values.getAsString("icon");
        h5Url = values.getAsString("url");
        gamePackageName = values.getAsString("packagename");
        startNum = values.getAsLong("start_num");
        backgroundImage =  values.getAsString("background_image");
        redDotStamp = values.getAsLong("redDotStamp");
        showWay = values.getAsInteger("showWay");
        redDotLastClickStamp = values.getAsLong("redDotLastClickStamp");
        positionType = values.getAsString("source");
        sort = values.getAsInteger("sort");
        cornerRedFlag = values.getAsInteger("cornerRedFlag");
        cornerIconUncomplete = values.getAsString("cornerIcon1");
        cornerIconComplete = values.getAsString("cornerIcon2");
        cornerType = values.getAsInteger("cornerType");
        cornerState = values.getAsInteger("cornerState");
        id = values.getAsInteger("id");
        tagId = values.getAsInteger("tag_id");
        tagColor = values.getAsString("tag_color");
    }

    @Override
    public String toString() {
        // For tagId 3, businessType 5 and menuName "A" this yields "Tagid = 3 &Type = 5 &name = A"
        // followed by CRLF, so joined entries print one per line.
        return "Tagid = "+tagId+" &Type = "+businessType+" &name = "+menuName+"\r\n";
    }
    @Override
    public boolean equals(Object obj) {
        if  ( this == obj )
            return true;
        if  (!(obj instanceof FoundModule))
            return  false;
        FoundModule foundModule = (FoundModule)obj;
        return foundModule.id==this.id&&Objects.equals(foundModule.iconUrl, this.iconUrl)&&Objects.equals(foundModule.menuCode, this.menuCode)&&Objects.equals(foundModule.menuName, this.menuName);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal modules always hash alike, as hash-based
        // collections require.
        return Objects.hash(id, iconUrl, menuCode, menuName);
    }

}
