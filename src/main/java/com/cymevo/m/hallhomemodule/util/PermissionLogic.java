package com.cymevo.m.hallhomemodule.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the hall needs and calls back once all of them are granted.
 * The activity passes its onRequestPermissionsResult here.
 */
public class PermissionLogic {
    public static final int REQUEST_CODE = 1001;
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface Callback {
        void onSuccess();
    }

    private final Activity activity;
    private final Callback callback;

    public PermissionLogic(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onSuccess();
        } else {
            // Below API 23 every permission is granted at install, so this is reached only on 23+.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Returns true when the result was for this logic's request; the callback runs only when every
     * asked permission was granted.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (grantResults == null || grantResults.length == 0) {
            return true;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        callback.onSuccess();
        return true;
    }
}
