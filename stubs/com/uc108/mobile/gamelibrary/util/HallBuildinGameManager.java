// Stand-in for the maker's built-in game installer: copies the plug-in games shipped in the APK's assets
// (buildingame/<package>@<version>.zip) into app storage unless that version or a newer one is there.
package com.uc108.mobile.gamelibrary.util;

import android.content.Context;

import com.uc108.gamecenter.commonutils.utils.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class HallBuildinGameManager {
    private static final String ASSET_DIR = "buildingame";
    private static final HallBuildinGameManager INSTANCE = new HallBuildinGameManager();

    public interface OnCompletedListener {
        void onCompleted(boolean success);
    }

    public static HallBuildinGameManager getInstance() {
        return INSTANCE;
    }

    public void initBuildinGame(Context context, OnCompletedListener listener) {
        boolean success = true;
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            for (String name : names == null ? new String[0] : names) {
                int at = name.indexOf('@');
                if (at <= 0 || !name.endsWith(GameUtils.PLUGIN_SUFFIX)) {
                    continue;
                }
                String packageName = name.substring(0, at);
                String version = name.substring(at + 1, name.length() - GameUtils.PLUGIN_SUFFIX.length());
                if (GameUtils.isPluginGameInstalled(packageName)
                        && !VersionUtils.isNewVersion(GameUtils.getPluginGameVersion(packageName), version)) {
                    continue;
                }
                File target = new File(GameUtils.getPluginGameDir(), packageName + GameUtils.PLUGIN_SUFFIX);
                target.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                GameUtils.onPluginGameInstalled(packageName, version);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if (listener != null) {
            listener.onCompleted(success);
        }
    }
}
