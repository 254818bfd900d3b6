// Stand-in for the maker's data center: the logged-in user's data (id, names, token, portrait), set by the
// login code and read by everything else; an id of 0 means nobody is logged in.
package com.uc108.mobile.ctdatacenter.data;

public class UserDataCenter {
    private static final UserDataCenter INSTANCE = new UserDataCenter();

    public static class PortraitData {
        public String portraiturl;

        public PortraitData(String portraiturl) {
            this.portraiturl = portraiturl;
        }
    }

    private int userId;
    private String userName;
    private String nickName;
    private String token;
    private PortraitData portraitData;

    public static UserDataCenter getInstance() {
        return INSTANCE;
    }

    public synchronized int getUserID() {
        return userId;
    }

    public synchronized void setUserID(int userId) {
        this.userId = userId;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized PortraitData getPortraitData() {
        return portraitData;
    }

    /** Sets the whole user at once, as a login does. */
    public synchronized void setUser(int userId, String userName, String nickName, String token, String portraitUrl) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.token = token;
        this.portraitData = portraitUrl == null ? null : new PortraitData(portraitUrl);
    }
}
