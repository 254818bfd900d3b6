// Stand-in for the maker's broadcast library: the actions the hall and the game runtime send each other.
package com.uc108.mobile.broadcast;

public class BroadcastActions {
    public static final String TAG_SHUT_GAME = "com.uc108.mobile.broadcast.TAG_SHUT_GAME";
    public static final String TAG_GAME_ENTER_PLAYTOGETHERROOM = "com.uc108.mobile.broadcast.TAG_GAME_ENTER_PLAYTOGETHERROOM";
    public static final String TAG_GET_SHARE_WHEN_IN_GAME = "com.uc108.mobile.broadcast.TAG_GET_SHARE_WHEN_IN_GAME";
    public static final String TAG_SHOW_PROGRESS = "com.uc108.mobile.broadcast.TAG_SHOW_PROGRESS";
}
