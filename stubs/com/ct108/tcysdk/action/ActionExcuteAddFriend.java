// Stand-in for the maker's friend SDK: agrees to a received invite in the in-memory friend service.
package com.ct108.tcysdk.action;

import com.ct108.tcysdk.Tcysdk;
import com.ct108.tcysdk.TcysdkListenerWrapper;
import com.ct108.tcysdk.data.GlobalData;
import com.ct108.tcysdk.data.GlobalDataOperator;
import com.ct108.tcysdk.data.struct.FriendData;
import com.ct108.tcysdk.data.struct.InviteFriendData;
import com.ct108.tcysdk.listener.OnActionGetListener;

import java.util.HashMap;

public class ActionExcuteAddFriend {
    public static final int CODE_ALREADY_FRIEND = 2010109;
    public static final int CODE_FRIEND_LIST_FULL = 2010112;
    public static final int CODE_INVITE_OVERDUE = 2010103;

    private final OnActionGetListener listener;

    public ActionExcuteAddFriend(OnActionGetListener listener) {
        this.listener = listener;
    }

    /**
     * Fails with StatusCode 2010109 when already friends, 2010103 when no invite from the friend
     * is waiting (missing or overdue), 2010112 when the friend list is full; otherwise the
     * inviter becomes a friend and event 8 is raised.
     */
    public void excuteAddFriend(int friendId, String type) {
        String id = String.valueOf(friendId);
        HashMap<String, Object> para = new HashMap<>();
        para.put("FriendId", id);
        FriendData old = null;
        for (FriendData friend : GlobalData.friendlist) {
            if (id.equals(friend.FriendId)) {
                old = friend;
            }
        }
        InviteFriendData invite = GlobalDataOperator.getInviteByFriendId(id);
        if (old != null && !old.IsDeleted) {
            fail(para, CODE_ALREADY_FRIEND, "已经是好友");
        } else if (invite == null || "3".equals(invite.State)) {
            fail(para, CODE_INVITE_OVERDUE, "邀请已过期");
        } else if (GlobalData.friendlist.size() - (old == null ? 0 : 1) >= GlobalData.maxFriendCount) {
            fail(para, CODE_FRIEND_LIST_FULL, "好友数量已满");
        } else {
            if (old != null) {
                GlobalData.friendlist.remove(old);
            }
            GlobalData.friendlist.add(new FriendData(id, invite.FriendName));
            invite.State = "1";
            invite.IsRead = true;
            if (listener != null) {
                listener.onActionGetCompleted(true, "添加成功", para);
            }
            TcysdkListenerWrapper.onCallback(Tcysdk.EVENT_ADD_FRIEND_SUCCESS, "add friend", para);
        }
    }

    private void fail(HashMap<String, Object> para, int statusCode, String msg) {
        para.put("StatusCode", statusCode);
        if (listener != null) {
            listener.onActionGetCompleted(false, msg, para);
        }
    }
}
