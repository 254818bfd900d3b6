// Stand-in for the maker's friend SDK: signs out of the in-memory friend service.
package com.ct108.tcysdk.sns;

import com.ct108.tcysdk.Tcysdk;

public class SnsBase {
    /**
     * needShowLogin would bring the SDK's own login screen up; this stand-in has none.
     */
    public static void logOut(boolean needShowLogin) {
        Tcysdk.getInstance().logout();
    }
}
