// Stand-in for the game runtime agent's helpers: the engine version is that of the engine downloaded by
// the game library ("" while there is none).
package com.uc108.mobile.library.mcagent;

import com.uc108.mobile.gamelibrary.util.EngineUtils;
import com.uc108.mobile.gamelibrary.util.GameUtils;

public class BusinessUtils {
    public static String getEngineVersion() {
        return EngineUtils.hasEngineSoFile() ? GameUtils.getPluginGameVersion(EngineUtils.ENGINE_PACKAGE_NAME) : "";
    }
}
