/*
 * Shows the account login screen. onCreate reads the intent extras, wires the login and back
 * buttons, and may start a WeChat or QQ login at once. Password logins and third-party logins both
 * open a progress dialog and run through a new UserLoginHelper from newLoginHelper, whose callback
 * decides what follows. haveBack is the only state kept between calls, and onBackPressed reads it.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.identity.ThirdLogin.ThirdLoginHelper;
import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.ct108.sdk.identity.logic.UserLoginHelper;
import com.cymevo.m.hallhomemodule.logic.AppSDKInit;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;
import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.gamecenter.accountmodule.R;
import com.uc108.mobile.gamecenter.accountmodule.utils.AccountConfigUtils;

import java.util.HashMap;

/**
 * 账号登录界面。Extras: isLogin (always true: this screen only logs in), haveBack (back leaves the
 * screen), isKickOut (shows the kicked-out notice), deliverShareBean (0 starts WeChat login and 1 QQ
 * login at once, as on the first-login screen; -1 nothing).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Way codes handed to ThirdLoginHelper and UserLoginHelper: 1 for QQ, 11 for WeChat.
     */
    private static final int QQ_CODE = 1;
    private static final int WEIXIN_CODE = 11;
    private EditText accountEt, passwordEt;
    private boolean haveBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Defaults to true, so an intent without this extra keeps back working.
        haveBack = getIntent().getBooleanExtra("haveBack", true);
        accountEt = (EditText) findViewById(R.id.et_login_account);
        passwordEt = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        View backBtn = findViewById(R.id.btn_login_back);
        backBtn.setOnClickListener(this);
        // When haveBack is false the button is hidden, and onBackPressed also ignores the system
        // back key.
        backBtn.setVisibility(haveBack ? View.VISIBLE : View.GONE);
        if (getIntent().getBooleanExtra("isKickOut", false)) {
            findViewById(R.id.tv_login_kickout).setVisibility(View.VISIBLE);
        }
        // A missing extra reads as -1 and starts nothing, and so does any value other than 0 or 1.
        int deliverShareBean = getIntent().getIntExtra("deliverShareBean", -1);
        if (deliverShareBean == 0) {
            thirdLogin(WEIXIN_CODE, R.string.toast_tips_uninstasll_weixin);
        } else if (deliverShareBean == 1) {
            thirdLogin(QQ_CODE, R.string.toast_tips_uninstasll_qq);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // The account is trimmed but the password is not, so spaces around a password are
            // kept.
            login(accountEt.getText().toString().trim(), passwordEt.getText().toString());
        } else if (v.getId() == R.id.btn_login_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Without haveBack the press is swallowed, so back never closes this screen.
        if (haveBack) {
            super.onBackPressed();
        }
    }

    private void login(String accName, String psw) {
        // Empty input stops here with a toast, before any dialog or SDK call; a password of only
        // spaces passes because it is not trimmed.
        if (TextUtils.isEmpty(accName) || TextUtils.isEmpty(psw)) {
            ToastUtils.showToastNoRepeat(R.string.login_empty);
            return;
        }
        // The dialog opens before the SDK call, and the callback in newLoginHelper is what
        // dismisses it on both success and failure.
        showProgressDialog(getString(R.string.dilaog_tips_logining), false);
        newLoginHelper().login(10000, accName, psw, CommonUtils.getSdkLoginExtInfo());
    }

    private void thirdLogin(int way, int uninstalledTips) {
        // If the device does not support this way, only a long toast shows; no dialog opens and no
        // login starts.
        if (!ThirdLoginHelper.isThirdLoginWaySupported(this, way)) {
            ToastUtils.showLongToastNoRepeat(uninstalledTips);
            return;
        }
        showProgressDialog(getString(R.string.dilaog_tips_logining), false);
        newLoginHelper().login(10000, CommonUtils.getSdkLoginExtInfo(), way);
    }

    /**
     * On success posts the login result, opens the hall home and finishes every login screen; on failure
     * toasts the SDK's text.
     */
    private UserLoginHelper newLoginHelper() {
        UserLoginHelper userLoginHelper = new UserLoginHelper(this);
        userLoginHelper.setLoginCompleted(new OnLoginCompletedListener() {
            @Override
            public void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams) {
                dismissProgressDialog();
                if (errType == 0) {
                    // Clears the logout flag first, so later reads of getLoginOutFlag see a
                    // logged-in state.
                    AccountConfigUtils.getInstance().setLoginOutFlag(false);
                    AppSDKInit.sendBroadCast(1, "");
                    UIHelper.showHallHomeActivity(LoginActivity.this);
                    UIHelper.finishAllLoginActivity();
                } else {
                    ToastUtils.showLongToastNoRepeat(errMsg);
                }
            }
        });
        return userLoginHelper;
    }
}
