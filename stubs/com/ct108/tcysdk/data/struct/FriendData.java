// Stand-in for the maker's friend SDK: one entry of the friend list.
package com.ct108.tcysdk.data.struct;

public class FriendData {
    public String FriendId;
    public String FriendName;
    public String Remark;
    /** Set when the friendship was ended by the other side; the entry stays listed. */
    public boolean IsDeleted;

    public FriendData() {
    }

    public FriendData(String friendId, String friendName) {
        FriendId = friendId;
        FriendName = friendName;
    }
}
