/*
 * Shows a splash ad, then leaves for the main platform screen once two things have both happened.
 * The first is the ad SDK reporting an error or a close through the callback listener. The second
 * is any post arriving on the "TAG_LOGIN_AGGREGATION" event channel. The ad path always calls
 * toHomeActivity, and the login path calls it only when the ad is already done, so whichever event
 * arrives second performs the navigation. Ad outcomes are also broadcast on the "KEY_SPLASH_AD"
 * channel.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ct108.mobile.CtGGCallbackListener;
import com.ct108.mobile.CtGGsdk;
import com.ct108.sdk.CT108SDKManager;
import com.soundcloud.android.crop.util.Log;
import com.cymevo.m.hallhomemodule.R;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.basecontent.eventbus.Subscriber;
import com.uc108.mobile.basecontent.utils.ScreenAdapter;
import com.uc108.mobile.runtime.PlatformActivity;

import java.util.Hashtable;

import org.greenrobot.eventbus.Subscribe;

public class AdvertisementActivity extends Activity {

    private Subscriber loginSubscriber;
    private boolean isFinishAdLogic;
    private boolean isGetLoginResult;
    private boolean isAdClicked;

    /**
     * SDK callback codes map to actions: 2 is an error, 3 a successful show, 4 a click, and 5 or
     * 10 a close. Code 1 and any unlisted code are ignored.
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
                    doADShowSuccess();
                    break;
                case 4:
                    isAdClicked = true;
                    break;
                case 5:
                case 10:
                    doADClose();
                    break;
            }
        }
    };

    private void doADClose() {
        EventBusManager.post("KEY_SPLASH_AD", "TAG_SPLASH_AD_CLOSE");
        toHomeActivity();
    }

    private void toHomeActivity() {
        // This flag is set before the login check, so a login result that arrives later sees the
        // ad as finished and completes the navigation itself.
        isFinishAdLogic = true;
        if (!isGetLoginResult) {
            return;
        }

        ScreenAdapter.setNeedModify(true);
        // After a click no main screen is started here; the activity only finishes.
        if (!isAdClicked) {
            String sdk = CT108SDKManager.getInstance().getConfigurator().getSdkUsing();
            // For the "huawei" SDK the main screen is not started; the activity finishes, which
            // returns to whatever is beneath it.
            if ("huawei".equals(sdk)) {
                finish();
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_finsh);
            } else {
                Intent mainIntent = new Intent(AdvertisementActivity.this, PlatformActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing PlatformActivity in the
                // task instead of stacking a new one.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
            }
        }

        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_finsh);
    }

    private void doADShowError() {
        EventBusManager.post("KEY_SPLASH_AD", "TAG_SPLASH_AD_ERROR");
        toHomeActivity();
    }

    private void doADShowSuccess() {
        // A successful show only broadcasts; leaving waits for a close or error callback.
        EventBusManager.post("KEY_SPLASH_AD", "SPLASH_AD_SUCCESS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //广告初始化
        if (CtGGsdk.isSupportAdtype(7)) {
            // The support check gates only the listener registration; the delayed load and show
            // below run either way.
            CtGGsdk.initWithCallback(this, ctGGCallbackListener);
        }

        // Loading starts 500 ms after creation, and the launcher icon's resource id is passed to
        // the SDK as a decimal string.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, String> param = new Hashtable<String, String>();
                param.put(CtGGsdk.APP_ICON_ID, "" + R.drawable.ic_launcher);
                CtGGsdk.loadCtGG(7, param);
                CtGGsdk.showCtGG(7, null);
            }
        }, 500);

        loginSubscriber = new Subscriber<Intent>() {
            @Override
            @Subscribe
            public void onChange(Intent intent) {
                // Any post on this channel counts as a login result; the Intent's contents are not
                // inspected.
                isGetLoginResult = true;
                if (isFinishAdLogic) {
                    // toHomeActivity is put on the UI thread whatever thread delivered the event,
                    // since it finishes this activity and may start another.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toHomeActivity();
                        }
                    });
                }
            }
        };
        EventBusManager.register("TAG_LOGIN_AGGREGATION", loginSubscriber);

    }

    @Override
    protected void onResume() {
        super.onResume();
        CtGGsdk.onActivityResume(this);
        // This event is posted on every resume, including the first one right after creation.
        EventBusManager.post("KEY_SPLASH_AD", "TAG_SPLASH_AD_CLICK_BACK");
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops a later login event from reaching this activity after it is
        // gone.
        EventBusManager.unregister("TAG_LOGIN_AGGREGATION", loginSubscriber);
        super.onDestroy();
        Log.e("cdh    onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back is swallowed, so the ad cannot be skipped; the screen is left only through
     * toHomeActivity.
     */
    @Override
    public void onBackPressed() {
    }
}
