/*
 * Fetches chat conversations from CtSnsChatConversation and trims a list down to those whose id
 * belongs to a friend who is not deleted and that hold messages. Conversation ids are checked
 * against friend ids through FriendUtils.
 */
package com.uc108.mobile.gamecenter.friendmodule.utils;

import com.ctsnschat.chat.CtSnsChatConversation;

import java.util.Iterator;
import java.util.List;

/**
 * 聊天会话的查询
 */
public class MsgUtils {
    /** 陌生人消息都归入这个会话 */
    public static final String STRANGER_CONVERSATION_ID = "stranger";

    public static CtSnsChatConversation getStrangerConversation() {
        return CtSnsChatConversation.getConversation(STRANGER_CONVERSATION_ID, false);
    }

    /**
     * 所有会话, 每次返回新的列表
     */
    public static List<CtSnsChatConversation> getConversations() {
        return CtSnsChatConversation.getAllConversations();
    }

    /**
     * 从列表中去掉不属于好友列表的会话: 陌生人会话、已删除好友及没有消息的会话
     */
    public static void deleteConversations(List<CtSnsChatConversation> conversations) {
        // A null list is left alone.
        if (conversations == null) {
            return;
        }
        Iterator<CtSnsChatConversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            CtSnsChatConversation conversation = iterator.next();
            // The stranger conversation is dropped because its id "stranger" matches no friend
            // entry. The same goes for conversations with former friends.
            if (!FriendUtils.isFriendAndNotDeleted(conversation.getConversationId())
                    || conversation.getMessages().isEmpty()) {
                // Removing through the iterator changes the caller's list in place without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }
}
