// Stand-in for the maker's friend SDK: the in-memory friend and invite lists of the friend service.
package com.ct108.tcysdk.data;

import com.ct108.tcysdk.data.struct.FriendData;
import com.ct108.tcysdk.data.struct.InviteFriendData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalData {
    public static List<FriendData> friendlist = new CopyOnWriteArrayList<>();
    /** Oldest first. */
    public static List<InviteFriendData> invitelist = new CopyOnWriteArrayList<>();
    public static int maxFriendCount = 200;
}
