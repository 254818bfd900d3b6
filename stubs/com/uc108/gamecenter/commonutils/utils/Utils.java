// Stand-in for the maker's common utilities: manifest meta-data, MD5 and installed-app checks.
package com.uc108.gamecenter.commonutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.ctdataprocessing.MD5;

public class Utils {
    /** The application's manifest meta-data value under key, as text; "" when there is none. */
    public static String getMetaInfoDataString(String key) {
        try {
            Context context = CtGlobalDataCenter.applicationContext;
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String md5(String text) {
        return MD5.md5(text);
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq") || isAppInstalled(context, "com.tencent.tim");
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
