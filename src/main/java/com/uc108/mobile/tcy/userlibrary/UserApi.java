/*
 * Entry point for saved users. Every call first runs init, which initialises UserUtils with the
 * application context from CtGlobalDataCenter. When that context is null, reads give null or an
 * empty list and writes do nothing.
 */
package com.uc108.mobile.tcy.userlibrary;

import android.content.Context;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存用户列表的入口, 建在UserUtils之上; 首次使用时以应用上下文初始化UserUtils
 */
public class UserApi {

    /**
     * Runs before every UserUtils call rather than once, and reports whether a context was
     * available.
     */
    private static boolean init() {
        Context context = CtGlobalDataCenter.applicationContext;
        if (context == null) {
            return false;
        }
        UserUtils.init(context.getApplicationContext());
        return true;
    }

    /**
     * 最后登录的用户, 没有时为null
     */
    public static UserInfo getLastUserInfo() {
        return init() ? UserUtils.getLastUserInfoEx() : null;
    }

    /**
     * 所有保存的用户, 最后登录的在前
     */
    public static List<UserInfo> getUserInfos() {
        List<UserInfo> list = init() ? UserUtils.getUserInfoListEx() : null;
        // A missing context or a null list from UserUtils both become an empty mutable list, so
        // callers never see null.
        return list == null ? new ArrayList<UserInfo>() : list;
    }

    /**
     * 保存用户并使其成为最后登录的用户
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // A null user, or no context, skips the save silently.
        if (userInfo != null && init()) {
            UserUtils.saveUserInfoEx(userInfo);
        }
    }

    public static void deleteUser(String userName) {
        if (userName != null && init()) {
            UserUtils.deleteUserEx(userName);
        }
    }
}
