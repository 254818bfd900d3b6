// Stand-in for the maker's friend SDK: reads and updates the in-memory invite list.
package com.ct108.tcysdk.data;

import com.ct108.tcysdk.data.struct.InviteFriendData;

public class GlobalDataOperator {

    /**
     * The inviter's name of the newest unread invite, or null when every invite has been read.
     */
    public static String getLastInviteDataName() {
        for (int i = GlobalData.invitelist.size() - 1; i >= 0; i--) {
            InviteFriendData invite = GlobalData.invitelist.get(i);
            if (!invite.IsRead) {
                return invite.FriendName;
            }
        }
        return null;
    }

    /**
     * The invite that carries this extInfo, or null.
     */
    public static InviteFriendData getInviteFriendData(String extInfo) {
        if (extInfo == null) {
            return null;
        }
        for (InviteFriendData invite : GlobalData.invitelist) {
            if (extInfo.equals(invite.ExtInfo)) {
                return invite;
            }
        }
        return null;
    }

    public static InviteFriendData getInviteByFriendId(String friendId) {
        for (InviteFriendData invite : GlobalData.invitelist) {
            if (invite.FriendId != null && invite.FriendId.equals(friendId)) {
                return invite;
            }
        }
        return null;
    }

    public static void updateInviteData(String friendId, String state) {
        for (InviteFriendData invite : GlobalData.invitelist) {
            if (invite.FriendId != null && invite.FriendId.equals(friendId)) {
                invite.State = state;
            }
        }
    }

    /**
     * An invite arrives; it is kept as the newest.
     */
    public static void receiveInvite(InviteFriendData invite) {
        GlobalData.invitelist.add(invite);
    }
}
