// Stand-in for the maker's dialog manager: a process-wide switch that lets queued hall dialogs show or holds them back.
package com.uc108.mobile.dialogmanager;

public class DialogUtil {
    private static boolean canShow = true;

    /** Lets dialogs show again. */
    public static void startShow() {
        canShow = true;
    }

    /** Holds dialogs back until startShow. */
    public static void stopShow() {
        canShow = false;
    }
}
