/*
 * Sends the hall's broadcasts and registers their receivers. Notices to the game runtime go out as
 * ordinary broadcasts through a Context. The update-cancel broadcast goes through
 * BroadcastManager's local send and local registration, so only receivers registered with
 * registerUpdateTcyAppCancleBroadCastReceiver get it. The show-dialog receiver is registered
 * globally and also kept in a static field, where NetworkBroadcastReceiver finds it. Until init
 * runs, the context falls back to CtGlobalDataCenter's application context.
 */
package com.uc108.mobile.gamecenter.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.gamecenter.receiver.GameNoticeReceiver;

/**
 * The hall's broadcasts: notices to the game runtime, the runtime's show-dialog broadcasts, and the
 * cancelled-update broadcast of this app's update dialog.
 */
public class HallBroadcastManager {
    public static final String ACTION_NOTICE_GAME = "com.uc108.mobile.gamecenter.NOTICE_GAME";
    public static final String ACTION_SHOW_DIALOG = "com.uc108.mobile.gamecenter.SHOW_DIALOG";
    public static final String ACTION_UPDATE_TCYAPP_CANCLE = "com.uc108.mobile.gamecenter.UPDATE_TCYAPP_CANCLE";

    private static final HallBroadcastManager INSTANCE = new HallBroadcastManager();
    private static Context context;
    /**
     * Holds the receiver from the last call to registerShowDialogReceiver, and is null before the
     * first call.
     */
    private static GameNoticeReceiver showDialogReceiver;

    public static void init(Context ctx) {
        // Keeps the application context rather than ctx itself, so the static field never holds on
        // to a passed Activity.
        context = ctx.getApplicationContext();
    }

    public static HallBroadcastManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        // The fallback lets the send and register methods work before init has run.
        return context != null ? context : CtGlobalDataCenter.applicationContext;
    }

    /** The receiver also answers for the game's downloads when the network falls back from wifi. */
    public static void registerShowDialogReceiver(GameNoticeReceiver receiver) {
        showDialogReceiver = receiver;
        BroadcastManager.getInstance().registerGlobalReceiver(receiver, new IntentFilter(ACTION_SHOW_DIALOG));
    }

    public static GameNoticeReceiver getShowDialogReceiver() {
        return showDialogReceiver;
    }

    /** A notice for the game runtime: its type, the target id and the JSON content. */
    public void sendNoticeGameBroadcast(int type, String id, String content) {
        Intent intent = new Intent(ACTION_NOTICE_GAME);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        // Goes out through Context.sendBroadcast as an ordinary broadcast, not through the local
        // channel the update-cancel action uses.
        context().sendBroadcast(intent);
    }

    public void registerUpdateTcyAppCancleBroadCastReceiver(UpdateTcyAppCancleBroadCastReceiver receiver) {
        // Registers on the local channel, the same one sendUpdateTcyAppCancleBroadcast sends on.
        // If either side moves to the global channel, this receiver never fires.
        BroadcastManager.getInstance().registerLocalReceiver(context(), receiver,
                new IntentFilter(ACTION_UPDATE_TCYAPP_CANCLE));
    }

    public void sendUpdateTcyAppCancleBroadcast() {
        BroadcastManager.getInstance().sendLocalBroadcast(new Intent(ACTION_UPDATE_TCYAPP_CANCLE));
    }

    public interface UpdateTcyAppCancleListener {
        void onCancle();
    }

    public static class UpdateTcyAppCancleBroadCastReceiver extends BroadcastReceiver {
        private final UpdateTcyAppCancleListener listener;

        public UpdateTcyAppCancleBroadCastReceiver(UpdateTcyAppCancleListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // With a null listener the broadcast is ignored instead of throwing.
            if (listener != null) {
                listener.onCancle();
            }
        }
    }
}
