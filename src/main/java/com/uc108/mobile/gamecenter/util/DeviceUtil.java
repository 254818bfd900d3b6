package com.uc108.mobile.gamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.uc108.mobile.mdevicebase.Identification;
import com.uc108.mobile.tcy.userlibrary.UserUtils;

/**
 * Device identity for the hall's statistics.
 */
public class DeviceUtil {
    /** The hardware id of the user library, or of a fresh Identification when that is not set up yet. */
    public static String getHardID(Context context) {
        String hardId = UserUtils.getHardID();
        if (TextUtils.isEmpty(hardId) && context != null) {
            hardId = new Identification(context).getHardID();
        }
        return hardId;
    }
}
