// Stand-in for the maker's identity manager: the signed-in user's identity, as ProfileManager holds it.
package com.ct108.sdk.identity;

import com.ct108.sdk.profile.ProfileManager;

public class IdentityManager {
    private static final IdentityManager INSTANCE = new IdentityManager();

    public static IdentityManager getInstance() {
        return INSTANCE;
    }

    public ProfileManager.UserIdentity getUserIdentity() {
        return ProfileManager.getInstance().getUserIdentity();
    }
}
