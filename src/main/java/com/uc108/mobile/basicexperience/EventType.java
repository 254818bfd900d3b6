/*
 * Lists each tracked child step as a constant that carries its parent group code, its position in
 * that group and two flags. getEvent builds the reported code by adding the group code and the
 * position, and it switches the seven app-launch steps to their first-start group while
 * BasicEventUtil.isFirstStart is set. getFatherEventData maps the group code to a FatherEventType,
 * which EventDataManager turns into the key of the list where a step's data is stored.
 * EventDataManager.getEventType reverses getEvent for the 24xxxx codes.
 */
package com.uc108.mobile.basicexperience;

/**
 * 统计的所有的子事件类型
 */
public enum EventType {

    //启动app
    LAUNCH_APP(20100, 20200, 1, false, true), INIT_CT108SDK(20100, 20200, 2, true, false), INIT_TCYDB(20100, 20200, 3, true, false), INIT_GAME_LIBRARY(20100, 20200, 4, true, false)
    ,UNZIP_GAME(20100,20200,5,true,false),START_LOGIN_REQUEST(20100,20200,6,true,false),ENTER_NEXT(20100,20200,7,false,false),
    //sms登录
    SENDREQUEST_FOR_VERIFYPHONE(20600, 1, true,true), SENDREQUEST_FOR_GETVERIFYCODE_FOR_LOGIN(20600, 2, true,false), CLICK_VERIFYCODE_LGOIN(20600, 3,false,false), SENDREQUEST_FOR_LOGINBYPHONE(20600, 4,true,false),
    //账号登录
    CLICK_ACCOUNT_LOGIN(20700, 1,false,true), SENDREQUEST_FOR_ACCOUNTLOGIN(20700, 2,true,false),
    //账号注册
    CLICK_ACCOUNT_REGISTER(20300, 1,false,true), SENDREQUEST_FOR_ACCOUNTREGISTER(20300, 2,true,false),
    //快速注册
    CLICK_PHONE_REGISTER(20400, 1,false,true), SENDREQUEST_FOR_GETVERIFYCODE_FOR_REGISTER(20400, 2,true,false), SENDREQUEST_FOR_PHONEREGISTER(20400, 3,true,false),
    //总登录
    START_LOGIN(24100, 1,false,true), DO_CHHANEL_LOGIN(22100, 1,true,true), DO_OAUTH_LOGIN(22100, 2,true,false), DO_TCY_LOGIN(22100, 3,true,false),
    //天才云登录
    TCY_ACCOUNT_LOGIN(23100, 1,false,true), TCY_ACCOUNT_RECONNECT(23100, 2,false,false), TCY_ACCOUNT_LASTTIME_FAILED_SHOW_DIALOG(23100, 3,false,false),
    /**
     * The 23100 steps report 23101 to 23108 in this order, all under the TCY_ACCOUNT_LOGIN parent.
     */
    TCY_ACCOUNT_DO_LOGIN_WITH_ACCOUNT(23100, 4,true,false), TCY_ACCOUNT_DO_SLIENT_LOGIN(23100, 5,true,false),
    TCY_ACCOUNT_DO_LOGIN_WITHOUT_ACCOUNT(23100, 6,false,false), TCY_ACCOUNT_DO_LOGIN_STEP1_REGISTER(23100, 7,true,false),
    TCY_ACCOUNT_DO_LOGIN_STEP2_LOGIN(23100, 8,true,false),
    //注册
    START_REGISTER(22200, 1,true,true), LOGIN_AFTER_REGISTER(22200, 2,true,false),
    //三方授权登录
    ONCLICK_THIRD_LOGIN(20500, 1,false,true), SENDREQUEST_FOR_THIRDAUTHOR(20500, 2,true,false), SENDREQUEST_FOR_GETTOKENBYCODE(20500, 3,true,false),
    /**
     * The third-party login steps report 20501 to 20505 under THIRD_LOGIN.
     */
    SENDREQUEST_FOR_BINDACCOUNT_AFTER_THIRDLOGIN(20500, 4,true,false), SENDREQUEST_FOR_LOGINBYTHIRD(20500, 5,true,false),
    //首页数据本地创建数据请求及解析
    HOMEPAGE_GET_DATA(20810, 1,true,true), HOMEPAGE_DEAL_DATA(20810, 2,true,false),
    //首页交互界面显示
    HOMEPAGE_ENTER(20800, 1,false,true), HOMEPAGE_RENDER(20800, 2,true,false),
    //头部更新
    CHECK_TCY_UPDAT(20900, 1,true,true), TCY_DOWNLOAD_START(20900, 2,false,false), TCY_DOWNLOAD_RESULT(20900, 3,true,false), TCY_DOWNLOAD_AVERAGE_SPEED(20900, 4,false,false),
    //游戏库更新
    GAME_DOWNLOAD_START(21000, 1,false,true), GAME_DOWNLOAD_RESULT(21000, 2,true,false), GAME_DOWNLOAD_AVERAGE_SPEED(21000, 3,false,false),
    //游戏解压缩
    UPZIP_DOWNLOAD_GAME(21100, 1,true,false),
    //游戏拷贝
    UPZIP_DOWNLOAD_GAME_DETAIL_COPY(21120, 1,true,true), UPZIP_DOWNLOAD_GAME_COPY_MISSING_FILE(21130, 1),
    //支付
    PAY_START(21200, 1,false,true), PAY_GET_CONFIG(21200, 2,true,false), PAY_CREATE_ORDER(21200, 3,true,false), PAY_THIRD_TIME(21200, 4,false,false), PAY_THIRD_RESULT(21200, 5,false,false),
    //创建请求参数
    CREATE_ORDER_PARAMS(21210, 1,false,true),
    //游戏请求
    SEND_GAMELIBRARY_REQUEST(21300, 1,true,true), GAMELIBRARY_DATA_DEAL(21300, 2,true,false),
    //个人中心点击
    PROFILE_CLICK(21400, 1),
    //意见反馈点击
    FEEDBACK_CLICK(21500, 1),
    //设置点击
    SETTING_CLICK(21600, 1),
    //忘记密码点击
    FORGET_PASSWORD(21700, 1),
    //登录意见反馈
    LOGIN_FEEDBACK(21800, 1),
    //启动
    LAUNCH_GAME(21900, 1), GAME_CRASH(21910, 1),

    //大厅启动
    HEJI_LAUNCH(240100, 1,false,true), HEJI_RES_LOAD(240100, 2,true,false), HEJI_CHECK_UPDATE(240100, 3,true,false),HEJI_INTER_HALL(240100, 4,true,false),GAME_CLICK(240200, 1,false,true), GAME_CHECK_UPDATE(240200, 2,true,false),
    //游戏下载
    HEJI_GAME_DOWNLOAD(240700, 1,true,true), HEJI_GAME_DOWNLOAD_UNZIP(240700, 2,true,false),
    //游戏登录
    GAME_CONNECT_HALL(240300, 1,true,false), GAME_SDK_LOGIN(240300, 2,true,false), GAME_HALL_LOGIN(240300, 3,true,false), GAME_GET_GAME_LIST(240300, 4,true,false), GAME_GET_ASSIST(240300, 5,true,false),
    //存银子点击
    GAME_SAVE_SILVER_CLICK(240400, 1,false,true), GAME_SAVE_SILVER_REQUEST(240400, 2,true,false),
    //获取存银子点击
    GAME_GET_SILVER_CLICK(240500, 1,false,true), GAME_GET_SILVER_REQUEST(240500, 2,true,false),
    //领取低保点击
    GAME_DIBAO_CLICK(240600, 1,false,true), GAME_DIBAO_REQUEST(240600, 2,true,false),
    //游戏房间点击
    GAME_ROOM_CLICK(240800,1,false,true),GAME_QUICKSTART_CLICK(240800,2,false,false),
    //赚门票
    GAME_MORE_PLAY_CLICK(240900, 1, false, true),GAME_MORE_PLAY_USE_TIME(240900, 2, true, false), GAME_MORE_PLAY_TIMES(240900, 3, false, false),
    /**
     * These give 240904 and 240905, the last two HEJI_MORE_PLAY codes that
     * EventDataManager.getEventType maps back.
     */
    GAME_MORE_PLAY_CONFIRM_CLICK(240900, 4, false, false), GAME_MORE_PLAY_BACK_CLICK(240900, 5, false, false),
    //信息停留时间
    MAIL_STAY_TIME(241100,1,true,true),
    //帮助中心停留时间
    HELP_STAY_TIME(241200,1,true,true),
    //设置内容停留时间
    SETTING_STAY_TIME(241300,1,true,true),
    //游戏活动内容停留时间
    ACTIVITY_STAY_TIME(241400,1,true,true),
    //用户中心停留时间
    PROFILE_INFO_STAY_TIME(241500,1,true,true),
    //首页停留时间
    HOME_STAY_TIME(241600,1,true,true),
    //游戏内反馈点击
    GAME_FEEDBACK_CLICK(242100,1);


    /**app启动类型*/
    public int firstFatherEvent;

    /**
     * 该子所属的父事件类型
     */
    public int fatherEvent;
    /**
     * Added to the group code to form the reported event code; for example, GAME_DIBAO_REQUEST
     * gives 240600 + 2 = 240602.
     */
    public int eventID;
    /**
     * EventDataManager.getPrevEventData checks this only for DEFAULT-parent types, and looks them
     * up only when it is true. Every constant whose group maps to DEFAULT has it false.
     */
    public boolean withWasteTime;
    /**
     * True on the opening step of most groups, such as LAUNCH_APP and HEJI_LAUNCH, but false on
     * some first steps, such as UPZIP_DOWNLOAD_GAME and GAME_CONNECT_HALL.
     */
    public boolean isFirstEvent;

    /**
     * Used by constants that carry no flags. firstFatherEvent stays 0, so getEvent never switches
     * their code.
     */
    EventType(int fatherEvent, int eventID) {
        this.fatherEvent = fatherEvent;
        this.eventID = eventID;
        this.withWasteTime = false;
        this.isFirstEvent = false;
    }

    EventType(int firstFatherEvent, int fatherEvent, int eventID) {
        this.firstFatherEvent = firstFatherEvent;
        this.fatherEvent = fatherEvent;
        this.eventID = eventID;
        this.withWasteTime = false;
        this.isFirstEvent = false;
    }

    /**
     * The form most constants use; firstFatherEvent stays 0.
     */
    EventType(int fatherEvent, int eventID, boolean withWasteTime, boolean isFirstEvent) {
        this.fatherEvent = fatherEvent;
        this.eventID = eventID;
        this.withWasteTime = withWasteTime;
        this.isFirstEvent = isFirstEvent;
    }

    /**
     * Only the app-launch steps use this form, with 20100 as their first-start group and 20200 as
     * their normal group.
     */
    EventType(int firstFatherEvent, int fatherEvent, int eventID, boolean withWasteTime, boolean isFirstEvent) {
        this.firstFatherEvent = firstFatherEvent;
        this.fatherEvent = fatherEvent;
        this.eventID = eventID;
        this.withWasteTime = withWasteTime;
        this.isFirstEvent = isFirstEvent;
    }

    /**
     * 得到该子事件的父事件的类型
     */
    FatherEventType getFatherEventData() {
        // Maps the normal group code, not firstFatherEvent. A launch step therefore belongs to
        // LAUNCH_APP whether or not isFirstStart is set, so its stored list keeps one key while
        // its reported code changes.
        switch (fatherEvent) {
            case 20100:     //app初始化
                return FatherEventType.FIRST_LAUNCH_APP;
            case 20200:    //app创建
                return FatherEventType.LAUNCH_APP;
            case 20300:     //注册
                return FatherEventType.REGISTER;

            case 20400:     //手机号注册
                return FatherEventType.PHONE_REGISTER;
            case 20500:     //第三方登录
                return FatherEventType.THIRD_LOGIN;
            case 20600:     //手机号登录
                return FatherEventType.SMS_LOGIN;
            case 20700:     //账号登录
                return FatherEventType.LOGIN;
            case 20800:     //大厅页面渲染
                return FatherEventType.ENTER_HOME;
            case 20810:     //获取首页数据
                return FatherEventType.GET_HOME_DATA;
            case 20900:     //头部更新
                return FatherEventType.APP_UPDATE;
            case 21000:     //游戏下载
                return FatherEventType.GAME_DOWNLOAD;
            case 21100:     //文件解压缩
                return FatherEventType.GAME_INSTALL;
            case 21120:     //拷贝文件
                return FatherEventType.GAME_COPY;
            case 21200:     //充值支付
                return FatherEventType.PAY;
            case 21300:     //请求游戏列表
                return FatherEventType.GET_GAME_DATA;
            case 22100:     //渠道登录
                return FatherEventType.CHANNEL_LOGIN;
            case 23100:     //天才云登录
                return FatherEventType.TCY_ACCOUNT_LOGIN;
            case 24100:     //总登录
                return FatherEventType.LOGIN_ALL;
            case 240100:     //大厅启动
                return FatherEventType.HEJI_LAUNCH;
            case 240200:     //游戏更新
                return FatherEventType.HEJI_GAME_UPDATE;
            case 240300:     //游戏登录
                return FatherEventType.HEJI_GAME_LOGIN;
            case 240400:     //存银子
                return FatherEventType.HEJI_SAVE_SLIVER;
            case 240500:     //取银子
                return FatherEventType.HEJI_GET_SLIVER;
            case 240600:     //领取低保点击
                return FatherEventType.GAME_DIBAO;
            case 240700:     //游戏下载
                return FatherEventType.HEJI_GAME_DOWNLOAD;

            case 240800://游戏房间点击
                return FatherEventType.HEJI_GAME_QUICK_START;
            case 240900:
                return FatherEventType.HEJI_MORE_PLAY;
            default:
                // Any unlisted code above 241000 counts as a page stay, for example 241100 for
                // MAIL_STAY_TIME and 242100 for GAME_FEEDBACK_CLICK. Unlisted lower codes, such as
                // 21400 for PROFILE_CLICK, give DEFAULT, which EventDataManager does not store.
                if (fatherEvent > 241000) {
                    return FatherEventType.HEJI_PAGE_STAY;
                } else {
                    return FatherEventType.DEFAULT;
                }
        }
    }

    /**
     * The integer addition happens before the string concatenation, so LAUNCH_APP yields "20201",
     * not "202001".
     */
    public String getEvent() {
        // During a first start, steps that have a first-start group report that group instead; for
        // example, LAUNCH_APP reports 20100 + 1 = "20101".
        if (BasicEventUtil.isFirstStart) {
            if (firstFatherEvent != 0) {
                return firstFatherEvent + eventID + "";
            } else {
                // Steps without a first-start group keep their normal code even during a first
                // start.
                return fatherEvent + eventID + "";
            }
        } else {
            return fatherEvent + eventID + "";
        }
    }

}
