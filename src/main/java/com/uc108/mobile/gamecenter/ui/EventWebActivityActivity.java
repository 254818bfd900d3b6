package com.uc108.mobile.gamecenter.ui;

import android.os.Bundle;

import com.uc108.mobile.gamecenter.R;

/**
 * The hall's web screen: an event or news page with the app's JavaScript bridge.
 */
public class EventWebActivityActivity extends WebBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_web);
        initUrl();
        initView();
        initListener();
        initData();
        registerBroadcastReceiver();
    }
}
