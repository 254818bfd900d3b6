package com.uc108.mobile.basicexperience;

/**
 * 统计的父事件类型
 */
public enum FatherEventType {

    /**
     * 默认
     */
    DEFAULT,
    /**
     * app启动
     */
    LAUNCH_APP,
    /**
     * app第一次启动
     */
    FIRST_LAUNCH_APP,
    /**
     * 账号注册
     */
    REGISTER,
    /**
     * 手机号注册
     */
    PHONE_REGISTER,
    /**
     * 账号,密码登录
     */
    LOGIN,
    /**
     * 第三方登录
     */
    THIRD_LOGIN,
    /**
     * 手机号登录
     */
    SMS_LOGIN,
    /**
     * 获取首页数据
     */
    GET_HOME_DATA,
    /**
     * 大厅页面渲染
     */
    ENTER_HOME,
    /**
     * 充值支付
     */
    PAY,
    /**
     * 文件头部更新
     */
    APP_UPDATE,
    /**
     * 游戏库更新下载
     */
    GAME_DOWNLOAD,
    /**
     * 游戏库文件解压缩
     */
    GAME_INSTALL,
    /**
     * 拷贝文件
     */
    GAME_COPY,
    /**
     * 请求游戏库数据
     */
    GET_GAME_DATA,
    /**
     * 渠道登录流程
     */
    CHANNEL_LOGIN,
    /**
     * 天才云登录
     */
    TCY_ACCOUNT_LOGIN,
    /**
     * 登录总
     */
    LOGIN_ALL,

    ////////////////////下面是合集相关的 ////////////////////
    /**
     * 游戏盒子启动数据
     */
    HEJI_LAUNCH, HEJI_GAME_UPDATE, HEJI_GAME_LOGIN, HEJI_SAVE_SLIVER, HEJI_GET_SLIVER, GAME_DIBAO,
    /**
     * HEJI_PAGE_STAY catches every fatherEvent above 241000. EventDataManager appends the child
     * type name to its key, so each stay-time event keeps a separate list. Constant names form the
     * map key prefix.
     */
    HEJI_GAME_DOWNLOAD, HEJI_GAME_QUICK_START, HEJI_MORE_PLAY, HEJI_PAGE_STAY
    //停留事件


}
