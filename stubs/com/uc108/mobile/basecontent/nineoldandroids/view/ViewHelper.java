// Stand-in for the NineOldAndroids view helper the maker's base library bundles: sets view properties directly.
package com.uc108.mobile.basecontent.nineoldandroids.view;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }
}
