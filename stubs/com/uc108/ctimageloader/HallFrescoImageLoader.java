// Stand-in for the maker's Fresco-based image helpers: prefetches into HallImageLoader's cache and fills
// CtSimpleDraweViews (an animated image shows as its still drawable).
package com.uc108.ctimageloader;

import android.text.TextUtils;

import com.uc108.ctimageloader.view.CtSimpleDraweView;

public class HallFrescoImageLoader {

    /** Downloads the image into the cache in the background, so a later load finds it there. */
    public static void prefetchImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            HallImageLoader.getInstance().loadImage(url, null);
        }
    }

    public static void setGifRes(CtSimpleDraweView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
