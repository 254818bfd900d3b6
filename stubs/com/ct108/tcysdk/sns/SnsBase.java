// Stand-in for the maker's friend SDK: sign-out of the friend service.
package com.ct108.tcysdk.sns;

public class SnsBase {
    /**
     * The in-memory service keeps no session, so there is nothing to end; needShowLogin would
     * bring the SDK's own login screen up, which this stand-in does not have.
     */
    public static void logOut(boolean needShowLogin) {
    }
}
