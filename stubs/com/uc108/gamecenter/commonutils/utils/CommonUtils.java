// Stand-in for the maker's common utilities: the double-click guard, the extra info sent with SDK logins, and crash files.
package com.uc108.gamecenter.commonutils.utils;

import android.os.SystemClock;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    /** Two clicks closer together than this count as one. */
    public static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /** True when the last click was less than FAST_CLICK_INTERVAL ms ago; every call counts as a click. */
    public static synchronized boolean isFastDouleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** The JSON text of the extra info handed to the account SDK with a login or register. */
    public static String getSdkLoginExtInfo() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("PackageName", CtGlobalDataCenter.applicationContext.getPackageName());
            ext.put("AppVersion", PackageUtilsInCommon.getVersionName());
            ext.put("GameVersion", PackageUtilsInCommon.getGameVersionName());
            ext.put("Channel", ChannelUtils.getTcyChannel());
            ext.put("Recommender", ChannelUtils.getTcyRecommender());
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return ext.toString();
    }

    /** Writes the crash text to files/crash/crash-<time>.log; returns the file, null when it can't be written. */
    public static File saveCrashInfo2File(String crashInfo) {
        File dir = new File(CtGlobalDataCenter.applicationContext.getFilesDir(), "crash");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(crashInfo).getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
    }
}
