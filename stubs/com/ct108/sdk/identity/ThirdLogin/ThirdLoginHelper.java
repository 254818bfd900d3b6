// Stand-in for the maker's third-party login helper: a way (1 QQ, 11 WeChat) is supported when its app is installed.
package com.ct108.sdk.identity.ThirdLogin;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThirdLoginHelper {
    private static final int WAY_QQ = 1;
    private static final int WAY_WEIXIN = 11;

    public static boolean isThirdLoginWaySupported(Context context, int way) {
        String packageName = way == WAY_WEIXIN ? "com.tencent.mm" : way == WAY_QQ ? "com.tencent.mobileqq" : null;
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
