// Stand-in for the maker's game engine helper: the engine is one more download (id ENGINE_PACKAGE_NAME) whose
// file is the engine's so file in app storage.
package com.uc108.mobile.gamelibrary.util;

import com.ct108.download.DownloadTask;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.VersionUtils;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;

import java.io.File;

public class EngineUtils {
    public static final String ENGINE_PACKAGE_NAME = "com.uc108.mobile.gameengine";

    public static File getEngineSoFile() {
        return new File(CtGlobalDataCenter.applicationContext.getFilesDir(), "engine/libgameengine.so");
    }

    public static boolean hasEngineSoFile() {
        return getEngineSoFile().isFile();
    }

    /** Downloads the engine of the game list when it is missing or older, resuming a paused download. */
    public static void startOrResumeDownloadIfNeed() {
        AppBean engine = GameCacheManager.getInstance().getAppCache(ENGINE_PACKAGE_NAME);
        if (engine == null) {
            return;
        }
        if (hasEngineSoFile() && !VersionUtils.isNewVersion(GameUtils.getPluginGameVersion(ENGINE_PACKAGE_NAME), engine.gameVersion)) {
            return;
        }
        DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(ENGINE_PACKAGE_NAME);
        if (task != null && task.isDownloadingStatus()) {
            return;
        }
        if (task != null && task.getStatus() == DownloadTask.STATUS_PAUSED) {
            GameDownloadManager.getInstance().resumeDownload(ENGINE_PACKAGE_NAME, engine);
        } else {
            GameDownloadManager.getInstance().startDownload(ENGINE_PACKAGE_NAME, engine);
        }
    }
}
