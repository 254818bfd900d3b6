/*
 * Shows a landscape ad and always opens the game when the screen ends, because finish is
 * overridden to launch it. The screen ends in three ways: on an ad error or close, on a ten-second
 * timeout run by the static TimeHandler, or at once when the ad type is unsupported. A click
 * cancels the timeout and blocks closing. After a click, the screen ends only when it resumes with
 * both the click and a dismiss recorded.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ct108.mobile.CtGGCallbackListener;
import com.ct108.mobile.CtGGsdk;
import com.soundcloud.android.crop.util.Log;
import com.cymevo.m.hallhomemodule.R;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class LandscapeAdvertisementActivity extends Activity {

    private boolean isAdClicked = false;
    private boolean isAdDismissed = false;

    /**
     * Code 2 is an error, 4 a click, 5 a close, and 10 a dismiss that also closes; codes 1 and 3
     * do nothing.
     */
    CtGGCallbackListener ctGGCallbackListener = new CtGGCallbackListener() {
        @Override
        public void onAdCallBack(int foreignCallbackCode, String message) {
            switch (foreignCallbackCode) {
                case 1:
                    break;
                case 2:
                    doADShowError();
                    break;
                case 3:
                    break;
                case 4:
                    isAdClicked = true;
                    // The timeout is cancelled so it cannot end the screen while the user is
                    // inside the clicked ad.
                    TimeHandler.close();
                    break;
                case 5:
                    doADClose();
                    break;
                case 10:
                    isAdDismissed = true;
                    doADClose();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //广告初始化
        if (CtGGsdk.isSupportAdtype(17)) {
            CtGGsdk.initWithCallback(this, ctGGCallbackListener);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Hashtable<String, String> param = new Hashtable<String, String>();
                    param.put(CtGGsdk.APP_ICON_ID, "" + R.drawable.ic_launcher);
                    CtGGsdk.loadCtGG(17, param);
                    CtGGsdk.showCtGG(17, null);
                }
            }, 100);
            // Starts the 10000 ms timeout that finishes the activity if no callback has ended it
            // first.
            TimeHandler.init(this);
        } else {
            // Even this early exit opens the game, through the overridden finish.
            finish();
        }
    }

    private void doADClose() {
        finishActivity();
    }

    private void finishActivity() {
        // Once the ad has been clicked, close and error callbacks are ignored; onResume then
        // handles finishing.
        if (isAdClicked) {
            return;
        }

        finish();
    }

    private void doADShowError() {
        finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CtGGsdk.onActivityResume(this);

        EventBusManager.post("KEY_SPLASH_AD", "TAG_SPLASH_AD_CLICK_BACK");

        // This finishes on return from a clicked ad that has since been dismissed, the case
        // finishActivity skipped.
        if (isAdDismissed && isAdClicked) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout and clears the static handler, so the next init builds a
        // handler for its own activity.
        TimeHandler.close();
        super.onDestroy();
        Log.e("cdh    onDestroy");
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        // Every finish, from any path, launches the game before the activity goes away.
        GameUtils.openGame(LandscapeAdvertisementActivity.this);
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_finsh);
        super.finish();
    }

    /**
     * A single static instance is kept, and the activity is held weakly so a pending delayed
     * message does not keep a destroyed activity reachable.
     */
    static class TimeHandler extends Handler {
        private final static int TIME_SIGNAL = 10000 + 1;
        private static TimeHandler timeHandler;
        private WeakReference<LandscapeAdvertisementActivity> activityWeakReference;

        private TimeHandler(LandscapeAdvertisementActivity activity) {
            this.activityWeakReference = new WeakReference<LandscapeAdvertisementActivity>(activity);
        }

        public static void init(LandscapeAdvertisementActivity activity) {
            // An existing handler is reused as is, still pointing at the activity it was created
            // with, until close clears it.
            if (timeHandler == null) {
                timeHandler = new TimeHandler(activity);
            }

            Message message = Message.obtain();
            message.what = TIME_SIGNAL;

            timeHandler.sendMessageDelayed(message, 10000);
        }

        public static void close() {
            if (timeHandler != null) {
                timeHandler.removeMessages(TIME_SIGNAL);
                timeHandler = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_SIGNAL:
                    // The activity may already have been collected when the delayed message runs;
                    // then nothing happens.
                    if (activityWeakReference.get() != null) {
                        LandscapeAdvertisementActivity activity = activityWeakReference.get();
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
