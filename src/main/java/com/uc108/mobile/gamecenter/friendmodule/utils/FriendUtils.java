/*
 * Finds friends by id in the friend list GlobalData holds, and sends flower messages in chat. Each
 * lookup walks that list through getFriendData, so a null id or a null list gives null instead of
 * throwing. The membership, deleted-flag and name checks are all built on that lookup.
 */
package com.uc108.mobile.gamecenter.friendmodule.utils;

import android.text.TextUtils;

import com.ct108.tcysdk.data.GlobalData;
import com.ct108.tcysdk.data.struct.FriendData;
import com.ctsnschat.chat.CtSnsChatConversation;
import com.ctsnschat.chat.model.ChatMessage;

/**
 * 好友列表的查询与送花消息
 */
public class FriendUtils {
    public static final int MSG_TYPE_TEXT = 1;

    /**
     * 好友列表中的好友数据, 不存在时为null
     */
    public static FriendData getFriendData(String friendId) {
        if (friendId == null || GlobalData.friendlist == null) {
            return null;
        }
        for (FriendData friendData : GlobalData.friendlist) {
            // friendId.equals is called rather than the reverse, so a list entry with a null
            // FriendId does not throw.
            if (friendId.equals(friendData.FriendId)) {
                return friendData;
            }
        }
        return null;
    }

    public static boolean isInFriendList(String friendId) {
        return getFriendData(friendId) != null;
    }

    public static boolean isFriendAndNotDeleted(String friendId) {
        FriendData friendData = getFriendData(friendId);
        // An entry marked deleted still passes isInFriendList but fails this check.
        return friendData != null && !friendData.IsDeleted;
    }

    /**
     * 好友的显示名: 有备注用备注, 否则用昵称; 不是好友时为null
     */
    public static String getFriendName(String friendId) {
        if (!isFriendAndNotDeleted(friendId)) {
            return null;
        }
        FriendData friendData = getFriendData(friendId);
        // The remark is used only when it is non-empty; for example, a Remark of "" falls back to
        // FriendName.
        return TextUtils.isEmpty(friendData.Remark) ? friendData.FriendName : friendData.Remark;
    }

    /**
     * 在与该好友的会话中发送一条送花的文字消息
     */
    public static void sendFlowerTextMsg(int flowerNumber, FriendData friendData) {
        // friendData must not be null; its FriendId names the conversation. With 3 flowers the
        // text reads 我送给你3朵鲜花.
        CtSnsChatConversation conversation = CtSnsChatConversation.getConversation(friendData.FriendId, true);
        conversation.sendMessage(new ChatMessage(MSG_TYPE_TEXT, null,
                "我送给你" + flowerNumber + "朵鲜花", System.currentTimeMillis()));
    }
}
