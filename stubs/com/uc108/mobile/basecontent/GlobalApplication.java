// Stand-in for the maker's base library application holder: process-wide flags about the app's own life.
package com.uc108.mobile.basecontent;

public class GlobalApplication {
    /** Set while the hall has to be started over (e.g. after a forced update); cleared by the start-up. */
    public static boolean isDoRestart = false;
    private static boolean isDestroyed = true;

    public static void setIsDestroyed(boolean destroyed) {
        isDestroyed = destroyed;
    }
}
