// Stand-in for the game runtime's host activity: it renders no game. On its start it does the game's part
// for the hall (shows the hall's advertisement screen and starts the hall's SDK set-up and login), and when the
// hall ends it, it marks the game's exit for the hall; no more.
package com.uc108.mobile.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cymevo.m.hallhomemodule.logic.AppSDKInit;
import com.cymevo.m.hallhomemodule.ui.AdvertisementActivity;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import java.util.Hashtable;

public class PlatformActivity extends Activity {
    private static PlatformActivity activity;
    private static final Hashtable<String, String> crashInfo = new Hashtable<>();

    public static PlatformActivity getActivity() {
        return activity;
    }

    /** What a crash report should say about the running game: the package it was started with. */
    public static Hashtable<String, String> getCrashInfo() {
        return crashInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        crashInfo.clear();
        String packageName = getIntent().getStringExtra("package");
        if (packageName != null) {
            crashInfo.put("package", packageName);
        }
        TextView label = new TextView(this);
        label.setText("Game runtime stand-in" + (packageName == null ? "" : ": " + packageName));
        setContentView(label);
        startActivity(new Intent(this, AdvertisementActivity.class));
        new AppSDKInit().initAndLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    /** Ends the game; the hall's next resume sees the exit (state 2) and logs in again. */
    public void terminateRuntime() {
        GameUtils.setPluginGameState(2);
        finish();
    }
}
