// Stand-in for the maker's friend SDK: removes a friend from the in-memory friend service.
package com.ct108.tcysdk.action;

import com.ct108.tcysdk.data.GlobalData;
import com.ct108.tcysdk.data.struct.FriendData;
import com.ct108.tcysdk.listener.OnActionListener;

public class ActionDeleteFriend {
    private final OnActionListener listener;

    public ActionDeleteFriend(OnActionListener listener) {
        this.listener = listener;
    }

    public void deleteFriend(int friendId) {
        String id = String.valueOf(friendId);
        FriendData found = null;
        for (FriendData friend : GlobalData.friendlist) {
            if (id.equals(friend.FriendId)) {
                found = friend;
            }
        }
        if (found == null) {
            if (listener != null) {
                listener.onActionCompleted(false, "不是好友");
            }
            return;
        }
        GlobalData.friendlist.remove(found);
        if (listener != null) {
            listener.onActionCompleted(true, "删除成功");
        }
    }
}
