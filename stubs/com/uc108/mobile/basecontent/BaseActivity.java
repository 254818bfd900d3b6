// Stand-in for the maker's base library activity: keeps the list of open BaseActivities, a progress dialog,
// and hands every lifecycle call on to the modules registered with ModuleManager.
package com.uc108.mobile.basecontent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.uc108.mobile.basecontent.module.ModuleManager;
import com.uc108.mobile.broadcast.BroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseActivity extends FragmentActivity {
    /** Every BaseActivity between its onCreate and its onDestroy, oldest first. */
    public static final List<BaseActivity> mActivities = new CopyOnWriteArrayList<>();

    protected BaseActivity mContext = this;
    private boolean isTint = true;
    private ProgressDialog progressDialog;

    /** Whether the status bar takes the screen's colour; set before super.onCreate. */
    public void setIsTint(boolean isTint) {
        this.isTint = isTint;
    }

    public static void exitAllActivity() {
        for (BaseActivity activity : mActivities) {
            activity.finish();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null, true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);
        ModuleManager.getInstance().onActivityCreate(this, savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ModuleManager.getInstance().onActivityRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ModuleManager.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ModuleManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        mActivities.remove(this);
        BroadcastManager.getInstance().unRegisterReceivers(this);
        ModuleManager.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ModuleManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ModuleManager.getInstance().onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ModuleManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ModuleManager.getInstance().dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        ModuleManager.getInstance().finish(this);
        super.finish();
    }
}
