// Stand-in for the maker's account SDK user helper: the last signed-in user, from the saved-user list.
package com.ct108.sdk.identity;

import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

public class Ct108UserUtils {
    public static UserInfo getLastUserInfo() {
        return UserApi.getLastUserInfo();
    }
}
