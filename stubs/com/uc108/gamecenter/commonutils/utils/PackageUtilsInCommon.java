// Stand-in for the maker's common utilities: this package's version, and the game collection's version
// (meta-data "game_version_name" / "game_version_code", this package's own when the manifest names none).
package com.uc108.gamecenter.commonutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

public class PackageUtilsInCommon {

    private static PackageInfo packageInfo() {
        Context context = CtGlobalDataCenter.applicationContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getGameVersionName() {
        String name = Utils.getMetaInfoDataString("game_version_name");
        return TextUtils.isEmpty(name) ? getVersionName() : name;
    }

    public static int getGameVersionCode() {
        try {
            return Integer.parseInt(Utils.getMetaInfoDataString("game_version_code"));
        } catch (NumberFormatException e) {
            return getVersionCode();
        }
    }
}
