// Stand-in for the maker's image loader: the stored portrait URL of each user, kept in SharedPreferences.
package com.uc108.ctimageloader.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc108.ctimageloader.data.ImageData;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

public class PortraitImageDataOperator {
    private static final String FILE = "ct_portrait_image_data";

    private static SharedPreferences preferences() {
        return CtGlobalDataCenter.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored portrait of the user, null when none is stored. */
    public static ImageData getUserAvatar(String userId) {
        String url = preferences().getString(userId, null);
        return url == null ? null : new ImageData(userId, url);
    }
}
