/*
 * Tests FriendApiImpl against in-memory friend, invite and chat data: the GlobalData lists,
 * invites held by GlobalDataOperator, and CtSnsChatConversation conversations. These are static,
 * so each test starts by emptying them. Helpers add friends, deliver chat messages, and turn
 * agreeFriendAddAction's callback into a return code. Events from TcysdkListenerWrapper.onCallback
 * and from received messages reach listeners through the main looper, so tests idle it before
 * counting.
 */
package com.uc108.mobile.gamecenter.friendmodule.api;

import android.os.Looper;

import com.ct108.sdk.profile.ProfileManager;
import com.ct108.tcysdk.TcysdkListenerWrapper;
import com.ct108.tcysdk.data.GlobalData;
import com.ct108.tcysdk.data.GlobalDataOperator;
import com.ct108.tcysdk.data.struct.FriendData;
import com.ct108.tcysdk.data.struct.InviteFriendData;
import com.ctsnschat.chat.CtSnsChatConversation;
import com.ctsnschat.chat.model.ChatMessage;
import com.ctsnschat.tools.IMPathUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.friend.FriendApi;
import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.gamecenter.db.HallDbManager;
import com.uc108.mobile.gamecenter.friendmodule.utils.MsgUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendApiImplTest {
    /**
     * Ext-data strings that identify invites 12 and 13 in the invite-list lookups.
     */
    private static final String X12 = "{\"Id\":12}";
    private static final String X13 = "{\"Id\":13}";
    private final FriendApiImpl api = new FriendApiImpl();

    /**
     * The friend list, invite list and conversations are static, so leftovers from another test
     * would change counts and lookups.
     */
    @Before
    public void emptyService() {
        GlobalData.friendlist.clear();
        GlobalData.invitelist.clear();
        for (CtSnsChatConversation conversation : CtSnsChatConversation.getAllConversations()) {
            CtSnsChatConversation.deleteConversation(conversation.getConversationId());
        }
    }

    /**
     * Adds the friend to the global list and returns it so callers can set Remark or IsDeleted
     * afterwards.
     */
    private static FriendData friend(String id, String name) {
        FriendData friend = new FriendData(id, name);
        GlobalData.friendlist.add(friend);
        return friend;
    }

    /**
     * Passing true creates the conversation if it does not exist yet, then delivers one message
     * with content "m" at the given time.
     */
    private static void receive(String conversationId, int typeId, long time) {
        CtSnsChatConversation.getConversation(conversationId, true)
                .receiveMessage(new ChatMessage(typeId, conversationId, "m", time));
    }

    /**
     * Returns 0 on success or the failure status code. The value stays -1 if the listener is not
     * called before agreeFriendAddAction returns.
     */
    private int agree(String friendId) {
        final int[] code = {-1};
        api.agreeFriendAddAction(friendId, new FriendApi.AgreeFriendAddActionListener() {
            @Override
            public void onActionCompleted(boolean success, String msg, int statusCode) {
                code[0] = success ? 0 : statusCode;
            }
        });
        return code[0];
    }

    @Test
    public void friendLoginIsSetOnlyWhenTheSdkAnswersOne() {
        // With user id 0 signed in, friendLogin leaves the friend login unset.
        ProfileManager.getInstance().signIn(0, null, null, null, false);
        api.friendLogin();
        assertFalse(api.isFriendLogined());
        ProfileManager.getInstance().signIn(7, "u7", "n7", "token", false);
        try {
            api.friendLogin();
            assertTrue(api.isFriendLogined());
        } finally {
            // Signing out in finally keeps user 7 from carrying over into later tests.
            ProfileManager.getInstance().signIn(0, null, null, null, false);
        }
    }

    @Test
    public void listenersGetOnlyTheirEventsOnTheMainLooperUntilRemoved() {
        final int[] heard = new int[3];
        FriendApi.StrangerFlowerMsgListener flower = new FriendApi.StrangerFlowerMsgListener() {
            public void onRecieveMsg() {
                heard[0]++;
            }
        };
        FriendApi.FriendShowRedDotListener redDot = new FriendApi.FriendShowRedDotListener() {
            public void onShowFriendRedDot() {
                heard[1]++;
            }
        };
        FriendApi.AddFriendSuccessListener added = new FriendApi.AddFriendSuccessListener() {
            public void onRecieveMsg() {
                heard[2]++;
            }
        };
        api.addStrangerFlowerMsgListener(flower);
        api.addFriendShowRedDotListener(redDot);
        api.addAddFriendSuccessListener(added);

        receive(MsgUtils.STRANGER_CONVERSATION_ID, 1004, 10);
        receive(MsgUtils.STRANGER_CONVERSATION_ID, 1, 20);
        HashMap<String, Object> notAMessage = new HashMap<>();
        notAMessage.put("NewMessage", "1004");
        TcysdkListenerWrapper.onCallback(6, "", notAMessage);
        for (int eventId : new int[]{1, 2, 3, 8, 9, 12, 13}) {
            TcysdkListenerWrapper.onCallback(eventId, "", new HashMap<String, Object>());
        }
        // Nothing is counted yet, because every notification is posted to the main looper.
        assertArrayEquals(new int[]{0, 0, 0}, heard);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the flower listener ran once, the red-dot listener eight times across the
        // messages and callbacks above, and the add-friend listener once. The type-1 stranger
        // message and the map passed to callback 6 did not add flower counts.
        assertArrayEquals(new int[]{1, 8, 1}, heard);
        assertTrue(api.hasUnreadStrangerMsg());

        api.removeStrangerFlowerMsgListener(flower);
        api.removeFriendShowRedDotListener(redDot);
        api.removeAddFriendSuccessListener(added);
        receive(MsgUtils.STRANGER_CONVERSATION_ID, 1004, 30);
        TcysdkListenerWrapper.onCallback(8, "", new HashMap<String, Object>());
        shadowOf(Looper.getMainLooper()).idle();
        // Once removed, no listener hears the new stranger message or callback 8.
        assertArrayEquals(new int[]{1, 8, 1}, heard);
    }

    @Test
    public void friendChecksAndFlowerText() {
        // A Remark takes priority over the name as the shown name. A deleted friend stays in the
        // list but does not count as a friend, so it has no shown name.
        friend("21", "Ann").Remark = "Annie";
        friend("22", "Bob").IsDeleted = true;
        assertTrue(api.isMyFriend("21"));
        assertFalse(api.isMyFriend("22"));
        assertTrue(api.isInFriendList("22"));
        assertFalse(api.isInFriendList("23"));
        assertEquals("Annie", api.getFriendShowNameIfIsFriend("21"));
        assertNull(api.getFriendShowNameIfIsFriend("22"));
        assertNull(api.getFriendRemark("23"));
        // Ids come back in insertion order, including the deleted friend.
        assertEquals(Arrays.asList("21", "22"), api.getFriendIdlist());

        api.sendFlowerTextMsg(3, "21");
        api.sendFlowerTextMsg(3, "22");
        // Flower text goes only to a live friend and includes the count 3; the deleted friend gets
        // no conversation at all.
        assertTrue(CtSnsChatConversation.getConversation("21", false).getMessages().get(0).content.contains("3"));
        assertNull(CtSnsChatConversation.getConversation("22", false));
    }

    @Test
    public void agreeMapsFailureCodesToInviteStates() {
        friend("11", "Al");
        // An ExtData of 5 gives a flower count of 5; X13 has no ExtData, so its count is 0.
        GlobalDataOperator.receiveInvite(new InviteFriendData("11", "Al", "{\"ExtData\":5}"));
        InviteFriendData overdue = new InviteFriendData("12", "Bo", X12);
        // State "3" makes isInInviteListNotOverDue false for this invite.
        overdue.State = "3";
        GlobalDataOperator.receiveInvite(overdue);
        GlobalDataOperator.receiveInvite(new InviteFriendData("13", "Cy", X13));
        assertTrue(api.isHasUnreaderInvite());
        // The last unread invite is the one received most recently, Cy.
        assertEquals("Cy", api.getLastUnreadInviteName());
        assertEquals(5, api.getFlowerNumInInviteList("{\"ExtData\":5}"));
        assertEquals(0, api.getFlowerNumInInviteList(X13));

        // Agreeing to 11, who is already a friend, returns 2010109; the overdue invite 12 returns
        // 2010103; with maxFriendCount at 1 and one friend already listed, 13 returns 2010112.
        assertEquals(2010109, agree("11"));
        assertEquals(2010103, agree("12"));
        GlobalData.maxFriendCount = 1;
        try {
            assertEquals(2010112, agree("13"));
        } finally {
            GlobalData.maxFriendCount = 200;
        }
        // The failed agrees still changed invite states: 11 is now accepted and no longer counted
        // as not overdue, while 13 has State "2" and stays not overdue.
        assertTrue(api.isInInviteListAccept("{\"ExtData\":5}"));
        assertFalse(api.isInInviteListNotOverDue("{\"ExtData\":5}"));
        assertFalse(api.isInInviteListNotOverDue(X12));
        assertEquals("2", GlobalDataOperator.getInviteFriendData(X13).State);
        assertTrue(api.isInInviteListNotOverDue(X13));

        // With the limit back at 200, agreeing to 13 succeeds, adds the friend and marks the
        // invite accepted. Cy is no longer unread, so the last unread name becomes Bo.
        assertEquals(0, agree("13"));
        assertTrue(api.isMyFriend("13"));
        assertTrue(api.isInInviteListAccept(X13));
        assertEquals("Bo", api.getLastUnreadInviteName());

        final boolean[] deleted = new boolean[2];
        api.deleteFriend("13", new FriendApi.FriendActionListener() {
            public void onActionCompleted(boolean success, String msg) {
                deleted[0] = success;
            }
        });
        api.deleteFriend("13", new FriendApi.FriendActionListener() {
            public void onActionCompleted(boolean success, String msg) {
                deleted[1] = success;
            }
        });
        // The first delete succeeds; the second fails because 13 is already gone.
        assertArrayEquals(new boolean[]{true, false}, deleted);
        assertFalse(api.isInFriendList("13"));
    }

    @Test
    public void newestUnreadTimeIsTheLatestLastMessageOfUnreadFriendChats() {
        // With no conversations, the newest unread time is 0.
        assertEquals(0, api.getNewestUnreadMsgTime());
        friend("1", "a");
        friend("2", "b");
        friend("3", "c");
        friend("4", "d").IsDeleted = true;
        receive("1", 1, 100);
        receive("1", 1, 250);
        receive("2", 1, 400);
        CtSnsChatConversation.getConversation("2", false).markAllMessagesAsRead();
        receive("3", 1, 180);
        receive("4", 1, 500);
        receive(MsgUtils.STRANGER_CONVERSATION_ID, 1004, 900);
        // Friend 1's last unread message is at 250. Friend 2's chat was marked read, friend 3's
        // last is 180, deleted friend 4 (500) and the stranger conversation (900) are skipped, so
        // the maximum is 250.
        assertEquals(250, api.getNewestUnreadMsgTime());
    }

    @Test
    public void noticeHasNewMsgWhileACenterMessageIsUnread() {
        // Center messages live in shared storage, so they are cleared first for a known empty
        // start.
        ApiManager.getHallApi().deleteCenterMessages();
        assertFalse(api.isNoticeHaveNewMsg());
        Message message = new Message();
        message.setId("5");
        // A newly stored message is unread until setMessageIsRead saves it again as read.
        HallDbManager.replaceIntoMessage(message);
        assertTrue(api.isNoticeHaveNewMsg());
        ApiManager.getHallApi().setMessageIsRead(message);
        assertFalse(api.isNoticeHaveNewMsg());
    }

    @Test
    public void socialCacheIsMeasuredAndCleaned() throws Exception {
        File voice = new File(IMPathUtils.getBasePath(), "voice");
        voice.mkdirs();
        write(new File(voice, "a.amr"), 10);
        write(new File(IMPathUtils.getBasePath(), "b.jpg"), 5);
        // The size includes files in subdirectories: 10 bytes in voice plus 5 at the top level
        // gives 15.
        assertEquals(15, api.getSocialCacheSize());

        api.cleanSocialCache();
        // The loop polls up to 100 times at 20 ms, about 2 s in total, for the base directory to
        // disappear before asserting.
        for (int i = 0; i < 100 && IMPathUtils.getBasePath().exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(IMPathUtils.getBasePath().exists());
        assertEquals(0, api.getSocialCacheSize());
    }

    /**
     * Writes `size` zero bytes, so the file length equals the size passed in.
     */
    private static void write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
