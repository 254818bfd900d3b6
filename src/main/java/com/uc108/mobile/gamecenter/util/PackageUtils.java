/*
 * Package helpers that take the application context from CtGlobalDataCenter. One hands an APK file
 * to the system installer through the FileProvider; the other reads this app's own version name,
 * optionally reduced to digits and dots.
 */
package com.uc108.mobile.gamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

import java.io.File;

public class PackageUtils {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /** Hands the APK file to the package installer through this app's FileProvider. */
    public static void installApk(String apkPath, String packageName) {
        Context context = CtGlobalDataCenter.applicationContext;
        // A null path, a missing file or a directory returns quietly before any intent is built.
        File file = apkPath == null ? null : new File(apkPath);
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            // The authority is the package name plus ".fileprovider". A path the provider does not
            // cover throws, and that exception is caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            // NEW_TASK is needed because the start comes from the application context, not an
            // Activity. The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** This app's version name; numericOnly keeps just its digits and dots ("5.2.1.xzmk" gives "5.2.1"). */
    public static String getVersionName(boolean numericOnly) {
        Context context = CtGlobalDataCenter.applicationContext;
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed package lookup gives "" rather than null, so callers can always use the
            // result as a string.
            return "";
        }
        if (name == null) {
            return "";
        }
        // Digits anywhere are kept and then joined, so "5.2.1 (b3)" gives "5.2.13". The second
        // pattern only trims leading and trailing dots, so ".5.2." gives "5.2".
        return numericOnly ? name.replaceAll("[^0-9.]", "").replaceAll("^\\.+|\\.+$", "") : name;
    }
}
