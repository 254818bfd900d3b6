// Stand-in for the maker's friend SDK: one received friend invite.
package com.ct108.tcysdk.data.struct;

public class InviteFriendData {
    public String FriendId;
    public String FriendName;
    /** "0" waiting, "1" accepted, "2" refused (the friend list is full), "3" overdue. */
    public String State = "0";
    /** JSON text the inviter attached, e.g. {"ExtData":5} for five flowers. */
    public String ExtInfo;
    public boolean IsRead;

    public InviteFriendData() {
    }

    public InviteFriendData(String friendId, String friendName, String extInfo) {
        FriendId = friendId;
        FriendName = friendName;
        ExtInfo = extInfo;
    }
}
