/*
 * Value object for one saved user. All fields are set by the six-argument constructor, whose
 * parameter order must stay as it is, and only the password can change afterwards.
 */
package com.uc108.mobile.tcy.userlibrary;

/**
 * 保存的用户: 用户名、密码、用户ID、是否记住密码、手机号、是否同城游帐号
 * (原生库按这个构造函数创建对象)
 */
public class UserInfo {
    private String name;
    private String password;
    private int userId;
    private boolean remember;
    private String phoneNum;
    private boolean tcyAccount;

    /**
     * The constructor performs no validation, so null strings are stored as given.
     */
    public UserInfo(String name, String password, int userId, boolean remember, String phoneNum, boolean tcyAccount) {
        this.name = name;
        this.password = password;
        this.userId = userId;
        this.remember = remember;
        this.phoneNum = phoneNum;
        this.tcyAccount = tcyAccount;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The only setter, which lets a caller clear or replace a stored password without rebuilding
     * the user.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserId() {
        return userId;
    }

    public boolean getRemember() {
        return remember;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isTcyAccount() {
        return tcyAccount;
    }
}
