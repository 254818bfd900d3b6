package com.cymevo.m.hallhomemodule.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CommonUtils {
    /** Name of the application meta-data entry that holds the home type. */
    public static final String META_HOME_TYPE = "HOME_TYPE";

    /**
     * Returns the home type written in the APK's application meta-data, or "" when there is none.
     */
    public static String readHomeTypeFromApkMetaInfo(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(META_HOME_TYPE)) {
                return "";
            }
            return String.valueOf(metaData.get(META_HOME_TYPE));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
