package com.uc108.mobile.gamecenter.friendmodule.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ct108.tcysdk.Tcysdk;
import com.ct108.tcysdk.TcysdkListener;
import com.ct108.tcysdk.TcysdkListenerWrapper;
import com.ct108.tcysdk.action.ActionDeleteFriend;
import com.ct108.tcysdk.action.ActionExcuteAddFriend;
import com.ct108.tcysdk.data.GlobalData;
import com.ct108.tcysdk.data.GlobalDataOperator;
import com.ct108.tcysdk.data.struct.FriendData;
import com.ct108.tcysdk.data.struct.InviteFriendData;
import com.ct108.tcysdk.listener.OnActionGetListener;
import com.ct108.tcysdk.listener.OnActionListener;
import com.ct108.tcysdk.sns.SnsBase;
import com.ct108.tcysdk.tools.Tools;
import com.ctsnschat.chat.CtSnsChatConversation;
import com.ctsnschat.chat.model.ChatMessage;
import com.ctsnschat.tools.IMPathUtils;
import com.cymevo.m.ctthread.TaskBase;
import com.cymevo.m.ctthread.ThreadManager;
import com.uc108.gamecenter.commonutils.utils.CollectionUtils;
import com.uc108.gamecenter.commonutils.utils.FileUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.friend.FriendApi;
import com.uc108.mobile.gamecenter.friendmodule.CenterMsgConversation;
import com.uc108.mobile.gamecenter.friendmodule.utils.FriendUtils;
import com.uc108.mobile.gamecenter.friendmodule.utils.MsgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApiImpl implements FriendApi {
    //存储所有的StrangerFlowerMsgListener
    private Map<StrangerFlowerMsgListener, TcysdkListener> strangerFlowerMsgListenerMap =
            new HashMap<>();
    //存储所有的PaySuccessMsgListener
    private Map<PaySuccessMsgListener, TcysdkListener> paySuccessMsgListenerMap = new HashMap<>();
    //存储所有的HappyCoinSuccessMsgListener
    private Map<HappyCoinSuccessMsgListener, TcysdkListener> happyCoinSuccessMsgListenerMap = new HashMap<>();
    //存储所有的FriendShowRedDotListener
    private Map<FriendShowRedDotListener, TcysdkListener> friendShowRedDotListenerMap =
            new HashMap<>();
    //存储所有的AddFriendSuccessListener
    private Map<AddFriendSuccessListener, TcysdkListener> addFriendSuccessListenerMap =
            new HashMap<>();
    private boolean isFriendLogined = false;

    @Override
    public void friendLogin() {
        // Reset first so isFriendLogined() reads false until the login callback reports type 1. A
        // failed login leaves it false.
        isFriendLogined = false;
        Tcysdk.getInstance().login(new TcysdkListener() {


            @Override
            public void onCallback(int type, String msg, HashMap<String, Object> data) {
                // 1: login succeeded
                if (type == 1) {
                    FriendApiImpl.this.isFriendLogined = true;
                }
            }

        });
    }

    @Override
    public void friendLogout(boolean needShowLogin) {
        SnsBase.logOut(needShowLogin);
    }

    @Override
    public boolean isFriendLogined() {
        return isFriendLogined;
    }

    @Override
    public void showFriendActivity(Activity context) {
    }

    @Override
    public void openStrangerMsgActivity(Context context) {
    }

    @Override
    public void openChatActivity(Activity context, String friendId) {
    }

    @Override
    public void openFriendAddActivity(Activity context, String friendId, String friendName,
                                      int sourceType, int requestCode) {
    }

    @Override
    public void openFlowerFriendActivity(Context context) {
    }

    @Override
    public void openSystemMsgActivity(Context context) {
    }

    @Override
    public void openModifyFriendNameActivity(Activity context, String friendId,
                                             String friendName, String oldName, int requestCode) {
    }

    @Override
    public boolean isMyFriend(String friendId) {
        return FriendUtils.isFriendAndNotDeleted(friendId);
    }

    @Override
    public boolean isInFriendList(String friendId) {
        return FriendUtils.isInFriendList(friendId);
    }


    @Override
    public String getFriendShowNameIfIsFriend(String friendId) {
        return FriendUtils.getFriendName(friendId);
    }

    @Override
    public String getFriendRemark(String friendId) {
        FriendData friendData = FriendUtils.getFriendData(friendId);
        // This returns null when no FriendData exists for the id.
        if (friendData != null) {
            return friendData.Remark;
        }

        return null;
    }

    @Override
    public void addStrangerFlowerMsgListener(final StrangerFlowerMsgListener listener) {
        if (null == listener) {
            return;
        }
        TcysdkListener tcysdkListener = new TcysdkListener() {
            @Override
            public void onCallback(int eventId, String message, HashMap<String, Object> data) {
                // 6: new message received
                if (eventId != 6) {
                    return;
                }
                if (data == null) {
                    return;
                }
                Object object = data.get("NewMessage");
                // Only a ChatMessage under "NewMessage" is handled, and a null message string also
                // skips the event.
                if (object == null || !(object instanceof ChatMessage)) {
                    return;
                }
                if (message == null) {
                    return;
                }
                final ChatMessage chatMessage = (ChatMessage) object;

                // 1004: flower message from a stranger
                if (chatMessage.typeId == 1004) {
                    // The callback is posted to the main looper, so the listener always runs on
                    // the UI thread, whatever thread the SDK calls back on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRecieveMsg();
                        }
                    });
                }
            }
        };
        this.strangerFlowerMsgListenerMap.put(listener, tcysdkListener);
        TcysdkListenerWrapper.addListener(tcysdkListener);
    }

    @Override
    public void removeStrangerFlowerMsgListener(StrangerFlowerMsgListener listener) {
        TcysdkListenerWrapper.removeListener(this.strangerFlowerMsgListenerMap.get(listener));
        this.strangerFlowerMsgListenerMap.remove(listener);
    }

    @Override
    public void addFriendShowRedDotListener(final FriendShowRedDotListener listener) {
        if (null == listener) {
            return;
        }
        TcysdkListener tcysdkListener = new TcysdkListener() {
            @Override
            public void onCallback(int eventId, String message, HashMap<String, Object> data) {
                // Any of these six event ids triggers a red dot refresh, and all other ids are
                // ignored. Event 8 is the same id that addAddFriendSuccessListener reacts to.
                if (eventId == 1 ||
                        eventId == 3 ||
                        eventId == 6 ||
                        eventId == 12 ||
                        eventId == 8 ||
                        eventId == 9) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onShowFriendRedDot();
                        }
                    });
                }
            }
        };
        this.friendShowRedDotListenerMap.put(listener, tcysdkListener);
        TcysdkListenerWrapper.addListener(tcysdkListener);
    }

    @Override
    public void removeFriendShowRedDotListener(FriendShowRedDotListener listener) {
        TcysdkListenerWrapper.removeListener(this.friendShowRedDotListenerMap.get(listener));
        this.friendShowRedDotListenerMap.remove(listener);
    }

    @Override
    public void addAddFriendSuccessListener(final AddFriendSuccessListener listener) {
        if (null == listener) {
            return;
        }
        TcysdkListener tcysdkListener = new TcysdkListener() {
            @Override
            public void onCallback(int eventId, String message, HashMap<String, Object> data) {
                // Only event 8 is forwarded, on the main thread.
                if (eventId == 8) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRecieveMsg();
                        }
                    });
                }
            }
        };
        this.addFriendSuccessListenerMap.put(listener, tcysdkListener);
        TcysdkListenerWrapper.addListener(tcysdkListener);
    }

    @Override
    public void removeAddFriendSuccessListener(AddFriendSuccessListener listener) {
        TcysdkListenerWrapper.removeListener(this.addFriendSuccessListenerMap.get(listener));
        this.addFriendSuccessListenerMap.remove(listener);
    }

    @Override
    public boolean hasUnreadStrangerMsg() {
        CtSnsChatConversation stranCtSnsChatConversation = MsgUtils.getStrangerConversation();
        // With no stranger conversation there is nothing unread.
        if (stranCtSnsChatConversation == null) {
            return false;
        }
        if (stranCtSnsChatConversation.getUnreadMsgCount() > 0) {
            return true;
        }
        return false;
    }


    @Override
    public List<String> getFriendIdlist() {
        // A new list is returned on each call. It is empty when GlobalData.friendlist is null and
        // otherwise follows that list's order.
        List<String> friendIdlist = new ArrayList<>();
        if (null != GlobalData.friendlist) {
            for (FriendData friendData : GlobalData.friendlist) {
                friendIdlist.add(friendData.FriendId);
            }
        }
        return friendIdlist;
    }

    @Override
    public boolean isHasUnreaderInvite() {
        String name = GlobalDataOperator.getLastInviteDataName();
        // True only when a last invite name exists and is not empty.
        return name != null && !name.equals("");
    }

    @Override
    public long getNewestUnreadMsgTime() {
        long lastMagTime = 0;
        try {
            List<CtSnsChatConversation> conversations = MsgUtils.getConversations();
            MsgUtils.deleteConversations(conversations);
            Tools.sortConversationByLastChatTime(conversations);
            if(!CollectionUtils.isNotEmpty(conversations)){
                return lastMagTime;
            }
            // Only the last message of each conversation with unread messages is compared. The
            // loop keeps the maximum, so the sort order does not change the result. For example,
            // last messages at 100 and 250 give 250.
            for(CtSnsChatConversation conversation: conversations){
                if(conversation.getUnreadMsgCount() > 0){
                    List<ChatMessage> messages = conversation.getMessages();
                    ChatMessage lastMessage = messages.get(messages.size() -1);
                    if(lastMessage.msgTime > lastMagTime){
                        lastMagTime = lastMessage.msgTime;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }

        return lastMagTime;
    }

    @Override
    public boolean isInInviteListNotOverDue(String extInfo) {
        InviteFriendData inviteFriendData = GlobalDataOperator.getInviteFriendData(extInfo);
        if (inviteFriendData == null) {
            return false;
        }
        // A missing invite, or State "3" or "1", gives false. Any other State, including null,
        // counts as not overdue. State "1" is what isInInviteListAccept treats as accepted.
        if ("3".equals(inviteFriendData.State) || "1".equals(inviteFriendData.State)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isInInviteListAccept(String extInfo) {
        InviteFriendData inviteFriendData = GlobalDataOperator.getInviteFriendData(extInfo);
        if (inviteFriendData == null) {
            return false;
        }
        return "1".equals(inviteFriendData.State) ? true : false;
    }

    @Override
    public int getFlowerNumInInviteList(String extInfo) {
        InviteFriendData inviteFriendData = GlobalDataOperator.getInviteFriendData(extInfo);
        if (inviteFriendData == null) {
            return 0;
        }
        if (TextUtils.isEmpty(inviteFriendData.ExtInfo)) {
            return 0;
        }
        try {
            JSONObject extInfoJson = new JSONObject(inviteFriendData.ExtInfo);
            // optInt returns 0 when "ExtData" is missing or not a number, so {"ExtData":5} gives 5
            // and {} gives 0. Malformed JSON also falls through to 0.
            return extInfoJson.optInt("ExtData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void sendFlowerTextMsg(int flowerNumber, String currentFriendId) {
        // This does nothing unless the id is a non-deleted friend whose FriendData can be found.
        if (!FriendUtils.isFriendAndNotDeleted(currentFriendId)) {
            return;
        }
        FriendData currentFriend = FriendUtils.getFriendData(currentFriendId);
        if(currentFriend == null){
            return;
        }
        FriendUtils.sendFlowerTextMsg(flowerNumber,currentFriend);
    }

    @Override
    public long getSocialCacheSize() {
        // This measures the same IM base directory that cleanSocialCache deletes.
        return FileUtils.getTotalSizeOfFilesInDir(new File(IMPathUtils
                .getBasePath().toString()));
    }

    @Override
    public void agreeFriendAddAction(final String friendId, final AgreeFriendAddActionListener
            listener) {
        ActionExcuteAddFriend actionExcuteAddFriend = new ActionExcuteAddFriend(new
                OnActionGetListener() {
            @Override
            public void onActionGetCompleted(boolean Success, String Msg, HashMap<String, Object>
                    AllPara) {
                // statusCode stays 0 on success, when StatusCode is absent, or when its value does
                // not parse as an int. The "" + value turns any stored object into a string before
                // parsing.
                int statusCode = 0;
                if (!Success && AllPara != null) {
                    if (AllPara.containsKey("StatusCode")) {
                        try {
                            statusCode = Integer.parseInt("" + AllPara.get("StatusCode"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // map the failure status code to the invite state
                        if(statusCode == 2010109){
                            GlobalDataOperator.updateInviteData(friendId,"1");
                        } else if(statusCode == 2010112){
                            GlobalDataOperator.updateInviteData(friendId,"2");
                        } else if(statusCode == 2010103){
                            GlobalDataOperator.updateInviteData(friendId,"3");
                        }
                    }
                }
                if (listener != null) {
                    listener.onActionCompleted(Success, Msg, statusCode);
                }
            }
        });
        // Integer.valueOf throws NumberFormatException for a non-numeric friendId, so no request
        // is sent in that case.
        actionExcuteAddFriend.excuteAddFriend(Integer.valueOf(friendId), "1");
    }

    @Override
    public void cleanSocialCache() {
        // Deletion runs as a ThreadManager task, so this returns before the directory is gone.
        // getSocialCacheSize may still report the old size right after.
        ThreadManager.getInstance().addTask(new TaskBase() {
            @Override
            public void run() {
                FileUtils.deleteDir(new File(IMPathUtils
                        .getBasePath().toString()));
            }
        });

    }

    @Override
    public void deleteFriend(String friendId, final FriendActionListener listener) {
        ActionDeleteFriend actionDeleteFriend = new ActionDeleteFriend(new OnActionListener() {
            @Override
            public void onActionCompleted(boolean Success, String Msg) {
                if (listener != null) {
                    listener.onActionCompleted(Success, Msg);
                }
            }
        });
        // Integer.valueOf throws NumberFormatException for a non-numeric friendId. The listener is
        // optional.
        actionDeleteFriend.deleteFriend(Integer.valueOf(friendId));
    }

    @Override
    public String getLastUnreadInviteName() {
        return GlobalDataOperator.getLastInviteDataName();
    }

    @Override
    public boolean isNoticeHaveNewMsg() {
        // A fresh conversation is built from the current center messages on every call.
        CenterMsgConversation conversation = new CenterMsgConversation(ApiManager.getHallApi().getCenterMessages());
        return conversation.hasUnreadMsg();
    }


}
