// Stand-in for the maker's base library module type: a module hears the application's and each BaseActivity's lifecycle.
package com.uc108.mobile.basecontent.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public abstract class AbstractModule {

    public void onApplicationCreate() {
    }

    public void finish(Context context) {
    }

    public void onActivityCreate(Context context, Bundle savedInstanceState) {
    }

    public void onActivityRestart(Context context) {
    }

    public void onActivityStart(Context context) {
    }

    public void onActivityResume(Context context) {
    }

    public void onActivityPause(Context context) {
    }

    public void onActivityStop(Context context) {
    }

    public void onActivityDestroy(Context context) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onActivitySaveInstanceState(Context context, Bundle outState) {
    }

    public void onNewIntent(Context context, Intent newIntent) {
    }

    public void dispatchTouchEvent(Context context, MotionEvent event) {
    }
}
