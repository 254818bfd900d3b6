// Stand-in for the maker's friend SDK helpers: orders conversations for the chat list.
package com.ct108.tcysdk.tools;

import com.ctsnschat.chat.CtSnsChatConversation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Tools {

    /**
     * Newest last message first; conversations without messages go last.
     */
    public static void sortConversationByLastChatTime(List<CtSnsChatConversation> conversations) {
        if (conversations == null) {
            return;
        }
        Collections.sort(conversations, new Comparator<CtSnsChatConversation>() {
            @Override
            public int compare(CtSnsChatConversation a, CtSnsChatConversation b) {
                return Long.compare(b.getLastMsgTime(), a.getLastMsgTime());
            }
        });
    }
}
