package com.uc108.mobile.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ct108.download.DownloadTask;
import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.application.HallApplication;
import com.uc108.mobile.gamecenter.presenter.DownLoadOrStartGamePresenter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonUtil {

    /**
     * Percentage downloaded. An unknown total falls back to the bean's size ("35M"); below success it
     * stops at 99.
     */
    public static int getProgress(AppBean appBean, DownloadTask task) {
        if (task == null) {
            return 0;
        }
        if (task.getStatus() == DownloadTask.STATUS_SUCCESSFUL) {
            return 100;
        }
        long total = task.getDownloadTotalSize();
        if (total <= 0 || total > Long.MAX_VALUE / 2) {
            total = appBean == null ? 0 : parseSize(appBean.gameSize);
        }
        if (total <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(DownLoadOrStartGamePresenter.PROGRESS_MAX_WHILE_DOWNLOAD, task.getDownloadFinishedSize() * 100L / total));
    }

    /** "35M" or "512K" in bytes; 0 when it does not parse. */
    private static long parseSize(String size) {
        if (size == null || size.length() < 2) {
            return 0;
        }
        char unit = Character.toUpperCase(size.charAt(size.length() - 1));
        try {
            double number = Double.parseDouble(size.substring(0, size.length() - 1));
            return (long) (number * (unit == 'G' ? 1L << 30 : unit == 'K' ? 1L << 10 : 1L << 20));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The percentage and, while bytes arrive, the speed: "45%  1.2MB/s". */
    public static String generateSpeed(DownloadTask task) {
        String percent = getProgress(null, task) + "%";
        if (task == null || task.getSpeed() <= 0) {
            return percent;
        }
        return percent + "  " + formatSize(task.getSpeed()) + "/s";
    }

    private static String formatSize(long bytes) {
        if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.1fMB", bytes / (double) (1L << 20));
        }
        if (bytes >= 1L << 10) {
            return String.format(Locale.US, "%.1fKB", bytes / (double) (1L << 10));
        }
        return bytes + "B";
    }

    /** A copy of the headers whose values can travel in HTTP: anything beyond ASCII is URL-encoded. */
    public static Map<String, String> setHeader(Map<String, String> params) {
        Map<String, String> headers = new HashMap<>();
        if (params == null) {
            return headers;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value != null && !value.matches("\\p{ASCII}*")) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            headers.put(entry.getKey(), value);
        }
        return headers;
    }

    /** A past moment for display: just now, minutes or hours ago, else the date. */
    public static String getShowTime(long times) {
        long ago = System.currentTimeMillis() - times;
        if (ago < 60 * 1000L) {
            return "刚刚";
        } else if (ago < 60 * 60 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        } else if (ago < 24 * 60 * 60 * 1000L) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(times));
    }

    /** 12345 shows as 1.2万. */
    public static String getShowPlayNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return String.format(Locale.US, "%.1f万", num / 10000.0);
    }

    /** The first back press asks for a second one; the second leaves the app. */
    public static void checkBackCount(Activity context, int keyBackCount) {
        if (keyBackCount <= 1) {
            ToastUtils.showToastNoRepeat(R.string.click_again_exit);
        } else {
            HallApplication.exit();
        }
    }

    /** Suggestions a new account's nickname may take, one per register attempt. */
    private static final int MAX_NICKNAME_SUGGESTIONS = 5;
    private static final int NICKNAME_SEED = new java.util.Random().nextInt(900000);

    /**
     * The n-th nickname suggestion for an account being registered: another name for each attempt (the
     * same n gives the same name while the app runs), "" once the suggestions have run out (the
     * register then goes on without a nickname).
     */
    public static String getMyNickname(int n) {
        if (n <= 0 || n > MAX_NICKNAME_SUGGESTIONS) {
            return "";
        }
        return "玩家" + (100000 + (NICKNAME_SEED + n) % 900000);
    }

    /** A push with a "url" opens that page; otherwise easyRaise brings the app to the front. */
    public static void startActivityByPushJumpInfo(Context ctx, Map<String, String> info, boolean easyRaise) {
        String url = info == null ? null : info.get("url");
        if (!TextUtils.isEmpty(url)) {
            ApiManager.getHallApi().showEventWebActivity(ctx, url, info.get("title"));
            return;
        }
        if (easyRaise) {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        }
    }
}
