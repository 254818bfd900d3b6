// Stand-in for the maker's chat SDK: a conversation of the in-memory chat service; an arriving
// message raises event 6 with the message under "NewMessage".
package com.ctsnschat.chat;

import com.ct108.tcysdk.Tcysdk;
import com.ct108.tcysdk.TcysdkListenerWrapper;
import com.ctsnschat.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtSnsChatConversation {
    private static final Map<String, CtSnsChatConversation> conversations = new LinkedHashMap<>();

    private final String conversationId;
    private final List<ChatMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    private CtSnsChatConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * The conversation with this id; with create false, null when there is none.
     */
    public static synchronized CtSnsChatConversation getConversation(String id, boolean create) {
        CtSnsChatConversation conversation = conversations.get(id);
        if (conversation == null && create) {
            conversation = new CtSnsChatConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public static synchronized List<CtSnsChatConversation> getAllConversations() {
        return new ArrayList<>(conversations.values());
    }

    public static synchronized void deleteConversation(String id) {
        conversations.remove(id);
    }

    public String getConversationId() {
        return conversationId;
    }

    public synchronized List<ChatMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized long getLastMsgTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).msgTime;
    }

    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    /**
     * A message this side sends; it counts as read.
     */
    public synchronized void sendMessage(ChatMessage message) {
        messages.add(message);
    }

    /**
     * A message arrives from the other side: it is unread and event 6 is raised.
     */
    public void receiveMessage(ChatMessage message) {
        synchronized (this) {
            messages.add(message);
            unreadMsgCount++;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("NewMessage", message);
        TcysdkListenerWrapper.onCallback(Tcysdk.EVENT_NEW_MESSAGE, conversationId, data);
    }
}
