// Stand-in for the maker's share SDK helpers: whether the QQ client is installed on this device.
package com.uc108.mobile.ctsharesdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    public static boolean isQQClientAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
