/*
 * Treats the hall's message-center messages as one conversation for the purpose of checking
 * whether any are unread.
 */
package com.uc108.mobile.gamecenter.friendmodule;

import com.uc108.mobile.api.friend.bean.Message;

import java.util.List;

/**
 * 大厅消息中心的消息, 作为一个会话看待
 */
public class CenterMsgConversation {
    private final List<Message> messages;

    public CenterMsgConversation(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * 有一条未读("1"为已读)消息即为有新消息
     */
    public boolean hasUnreadMsg() {
        if (messages == null) {
            return false;
        }
        for (Message message : messages) {
            // A message counts as read only when it holds the string "1": null or any other value
            // is unread, and null messages are skipped.
            if (message != null && !"1".equals(message.getIsRead())) {
                return true;
            }
        }
        return false;
    }
}
