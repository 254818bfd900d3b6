// Stand-in for the bug-reporting (bugtags) debug module: records the version it was set up with.
package com.uc108.mobile.debugcompilemodule;

import android.app.Application;

public class CtBugtags {
    public static final String BUGTAGS_VERSION = "bugtags-local";
    private static String version;
    private static int versionCode;

    public static void init(String bugtagsVersion, int appVersionCode, Application application) {
        version = bugtagsVersion;
        versionCode = appVersionCode;
    }
}
