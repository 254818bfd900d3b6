// Stand-in for the one-click login SDK's screen helper: dp to pixels by the display density.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public class AbScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
