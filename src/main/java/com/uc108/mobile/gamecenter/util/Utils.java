package com.uc108.mobile.gamecenter.util;

import android.net.Uri;
import android.text.TextUtils;

import com.uc108.gamecenter.commonutils.utils.RequestUtils;

/**
 * Hall helpers.
 */
public class Utils {
    /** An icon address as the server gives it: absolute ones stay, paths are taken from the base URL. */
    public static String getIconUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return Uri.parse(RequestUtils.getBaseUrl()).buildUpon()
                .appendEncodedPath(url.startsWith("/") ? url.substring(1) : url).build().toString();
    }
}
