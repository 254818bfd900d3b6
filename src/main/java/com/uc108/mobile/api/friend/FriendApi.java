/*
 * Declares the friend module's services: login state, friend screens, friend lookups by id, invite
 * queries and the social cache. Events that arrive later reach callers through the nested listener
 * interfaces. Each listener type has its own add and remove pair, and action results come through
 * a callback passed to the action.
 */
package com.uc108.mobile.api.friend;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * What the friend module offers the other modules; reached through ApiManager.getFriendApi().
 */
public interface FriendApi {

    /**
     * Registered with addStrangerFlowerMsgListener and removed with
     * removeStrangerFlowerMsgListener.
     */
    interface StrangerFlowerMsgListener {
        void onRecieveMsg();
    }

    interface PaySuccessMsgListener {
    }

    interface HappyCoinSuccessMsgListener {
    }

    /**
     * Registered and removed through add/removeFriendShowRedDotListener.
     */
    interface FriendShowRedDotListener {
        void onShowFriendRedDot();
    }

    /**
     * Registered through addAddFriendSuccessListener; its callback takes no arguments, like
     * StrangerFlowerMsgListener's.
     */
    interface AddFriendSuccessListener {
        void onRecieveMsg();
    }

    /**
     * Passed to agreeFriendAddAction; unlike FriendActionListener it also carries a statusCode.
     */
    interface AgreeFriendAddActionListener {
        void onActionCompleted(boolean success, String msg, int statusCode);
    }

    /**
     * Passed to deleteFriend; reports success and a message only.
     */
    interface FriendActionListener {
        void onActionCompleted(boolean success, String msg);
    }

    void friendLogin();
    /**
     * needShowLogin is decided by the caller on each logout.
     */
    void friendLogout(boolean needShowLogin);
    boolean isFriendLogined();
    void showFriendActivity(Activity context);
    void openStrangerMsgActivity(Context context);
    void openChatActivity(Activity context, String friendId);
    void openFriendAddActivity(Activity context, String friendId, String friendName, int sourceType, int requestCode);
    void openFlowerFriendActivity(Context context);
    void openSystemMsgActivity(Context context);
    void openModifyFriendNameActivity(Activity context, String friendId, String friendName, String oldName, int requestCode);
    boolean isMyFriend(String friendId);
    /**
     * A separate query from isMyFriend; both take the same friend id string.
     */
    boolean isInFriendList(String friendId);
    String getFriendShowNameIfIsFriend(String friendId);
    String getFriendRemark(String friendId);
    void addStrangerFlowerMsgListener(StrangerFlowerMsgListener listener);
    void removeStrangerFlowerMsgListener(StrangerFlowerMsgListener listener);
    void addFriendShowRedDotListener(FriendShowRedDotListener listener);
    void removeFriendShowRedDotListener(FriendShowRedDotListener listener);
    void addAddFriendSuccessListener(AddFriendSuccessListener listener);
    void removeAddFriendSuccessListener(AddFriendSuccessListener listener);
    boolean hasUnreadStrangerMsg();
    List<String> getFriendIdlist();
    boolean isHasUnreaderInvite();
    long getNewestUnreadMsgTime();
    /**
     * These three invite queries key the invite list by the extInfo string, not by a friend id.
     */
    boolean isInInviteListNotOverDue(String extInfo);
    boolean isInInviteListAccept(String extInfo);
    int getFlowerNumInInviteList(String extInfo);
    void sendFlowerTextMsg(int flowerNumber, String currentFriendId);
    /**
     * The size is returned as a long; cleanSocialCache takes no arguments and returns nothing.
     */
    long getSocialCacheSize();
    void agreeFriendAddAction(String friendId, AgreeFriendAddActionListener listener);
    void cleanSocialCache();
    void deleteFriend(String friendId, FriendActionListener listener);
    /**
     * HallApi declares a method of the same name and also a setter for it.
     */
    String getLastUnreadInviteName();
    boolean isNoticeHaveNewMsg();
}
