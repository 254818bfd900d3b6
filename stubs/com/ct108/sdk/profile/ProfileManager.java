// Stand-in for the maker's account SDK profile store: the signed-in user's identity, token and profile, in memory.
package com.ct108.sdk.profile;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private final UserIdentity identity = new UserIdentity();
    private final UserProfile profile = new UserProfile();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public UserIdentity getUserIdentity() {
        return identity;
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    /**
     * Called by the sign-in stand-in when a login succeeds.
     */
    public synchronized void signIn(int userId, String userName, String nickName, String accessToken, boolean newUser) {
        identity.userId = userId;
        identity.accessToken = accessToken;
        identity.newUser = newUser;
        profile.userId = userId;
        profile.username = userName;
        profile.nickName = nickName;
    }

    public static class UserIdentity {
        private int userId;
        private String accessToken;
        private boolean newUser;

        public int getUserId() {
            return userId;
        }

        /**
         * Null until a user has signed in.
         */
        public String getAccessToken() {
            return accessToken;
        }

        public String getAccessTokenByGameID(int gameId) {
            return accessToken;
        }

        /**
         * True when the signed-in account had never signed in on this device before.
         */
        public boolean isNewUser() {
            return newUser;
        }
    }

    public static class UserProfile {
        private int userId;
        private String username;
        private String nickName;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
