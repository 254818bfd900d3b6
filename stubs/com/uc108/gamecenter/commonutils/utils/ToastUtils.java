// Stand-in for the maker's common utilities: toasts on the main thread; the "NoRepeat" kinds replace the toast shown before.
package com.uc108.gamecenter.commonutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

public class ToastUtils {
    private static Toast lastToast;

    public static void showToast(final CharSequence text, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context(), text, duration).show();
            }
        });
    }

    public static void showToastNoRepeat(CharSequence text) {
        showNoRepeat(text, Toast.LENGTH_SHORT);
    }

    public static void showToastNoRepeat(int resId) {
        showNoRepeat(context().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToastNoRepeat(CharSequence text) {
        showNoRepeat(text, Toast.LENGTH_LONG);
    }

    public static void showLongToastNoRepeat(int resId) {
        showNoRepeat(context().getString(resId), Toast.LENGTH_LONG);
    }

    private static void showNoRepeat(final CharSequence text, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(context(), text, duration);
                lastToast.show();
            }
        });
    }

    private static Context context() {
        return CtGlobalDataCenter.applicationContext;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
