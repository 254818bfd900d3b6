// Stand-in for the maker's chat SDK: one chat message.
package com.ctsnschat.chat.model;

public class ChatMessage {
    /** 1 text; 1004 a stranger's flower message. */
    public int typeId;
    public long msgTime;
    public String from;
    public String content;

    public ChatMessage() {
    }

    public ChatMessage(int typeId, String from, String content, long msgTime) {
        this.typeId = typeId;
        this.from = from;
        this.content = content;
        this.msgTime = msgTime;
    }
}
