/*
 * Receives a view Intent from a shared promotion link, checks its signature and decodes its Base64
 * JSON payload. getJsonObjectFromUrl extracts and verifies the data and sign values, and
 * dealUriData decodes them and sets tid. For tid 1, the page url and title are kept in static
 * fields. The page is opened now, or after the splash flow posts a login result to the static
 * subscriber when the user is not logged in. Any other tid only finishes, raising a flag first
 * when at most one activity is tracked.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.cymevo.m.hallhomemodule.R;
import com.cymevo.m.hallhomemodule.logic.AppSDKInit;
import com.cymevo.m.hallhomemodule.logic.PlaytogetherTextUtils;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.hallhome.bean.DeliverUrlBean;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.GlobalApplication;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.basecontent.eventbus.Subscriber;
import com.uc108.mobile.ctdataprocessing.MD5;
import com.uc108.mobile.gamecenter.ui.EventWebActivityActivity;
import com.uc108.mobile.gamecenter.ui.WebBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类接收推广链接分享跳转
 */
public class ShareJumpActivity extends Activity {

    /**
     * These are static so the static login subscriber and showH5 can still read them after this
     * short-lived activity has finished.
     */
    public static boolean needShowDialogNotSupported = false;
    public static boolean needShowH5AfterLogin = false;
    public static String url;
    public static final String INTENT_KEY_FROM_XIAOYAOYOU = "is_from_xiaoyaoyou";
    public static String title = "";
    private static final String TID_KEY = "tid";
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String MD5_KEY = "YOUR_SHARE_SIGN_KEY";
    private static final int TID_BIND_XIAOYAOYOU_ACCOUNT = 1;
    private int tid;
    private String mySign;
    private boolean wait = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApplication.setIsDestroyed(false);

        // If either text check matches, the activity closes without reading the Intent.
        if (PlaytogetherTextUtils.isOurCopyText() || PlaytogetherTextUtils.isRadioText()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                if (!dealUriData(uri)) {
                    ToastUtils.showToastNoRepeat(R.string.url_decode_err);
                    finish();
                } else {
                    if (tid == TID_BIND_XIAOYAOYOU_ACCOUNT) {
                        startSplash();
                    } else {
                        // When BaseActivity.mActivities holds at most one activity, the public
                        // flag is raised before finishing.
                        if (BaseActivity.mActivities.size() <= 1) {
                            needShowDialogNotSupported = true;
                        }
                        finish();
                    }
                }
            }
        }
    }

    private boolean dealUriData(Uri uri) {
        if (uri == null) {
            return false;
        }

        DeliverUrlBean deliverUrlBean = getJsonObjectFromUrl(uri);
        if (deliverUrlBean == null) {
            return false;
        }

        String json;
        try {
            // Any exception from decoding, such as malformed Base64, rejects the link.
            json = decodeBase64(deliverUrlBean.data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        JSONObject jsBaseInfo;
        try {
            jsBaseInfo = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // A missing tid reads as 0 and takes the invite path.
        tid = jsBaseInfo.optInt(TID_KEY);
        if (tid == TID_BIND_XIAOYAOYOU_ACCOUNT) {
            return decodeXiaoyaoyouParams(jsBaseInfo);
        } else {
            return decodeInviteParams(jsBaseInfo);
        }
    }

    private boolean decodeInviteParams(JSONObject jsBaseInfo) {
        if (jsBaseInfo == null) {
            return false;
        }
        // Any non-null object passes; no fields are read on this path.
        return true;
    }

    private boolean decodeXiaoyaoyouParams(JSONObject jsBaseInfo) {
        if (jsBaseInfo == null) {
            return false;
        }
        // Missing keys read as empty strings, so a payload without a url fails the check below.
        url = jsBaseInfo.optString(URL_KEY);
        title = jsBaseInfo.optString(TITLE_KEY);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A timestamp parameter is appended, joined with & when a query already exists. For
        // example, "page?x=1" becomes "page?x=1&t=<millis>", and "page" becomes "page?t=<millis>".
        if (url.contains("?")) {
            url += "&t=" + System.currentTimeMillis();
        } else {
            url += "?t=" + System.currentTimeMillis();
        }
        LogUtil.d("thmUrlTest tid = " + tid + " &url =" + url + " &title = " + title);
        return true;
    }

    private DeliverUrlBean getJsonObjectFromUrl(Uri uri) {
        if (uri == null) {
            return null;
        }

        String parUrl = uri.toString();
        if (TextUtils.isEmpty(parUrl)) {
            return null;
        }

        String[] pairs = parUrl.split("&");
        String[] dataStrings = null;
        String[] signStrings = null;
        if (pairs.length > 1) {
            dataStrings = pairs[0].split("=");
            signStrings = pairs[1].split("=");
        }

        // Missing parts stay empty strings and go through the same signature check.
        String data = "";
        String sign = "";

        if (dataStrings != null && dataStrings.length > 1) {
            data = dataStrings[1];
        }

        if (signStrings != null && signStrings.length > 1) {
            sign = signStrings[1];
        }

        // If decoding throws, the raw, still-encoded values are used.
        try {
            data = URLDecoder.decode(data, "UTF-8");
            sign = URLDecoder.decode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The expected signature is the MD5 of the key joined to the MD5 of data plus the key. A
        // mismatch returns null, which dealUriData treats as failure.
        mySign = MD5.md5(MD5_KEY + MD5.md5(data + MD5_KEY));
        return mySign.equals(sign) ? new DeliverUrlBean(data, sign) : null;
    }

    public String decodeBase64(String input) throws Exception {
        // Decodes without line wrapping and builds the text with the platform default charset.
        return new String(Base64.decode(input, Base64.NO_WRAP));
    }

    /** Opens the link's page once the start routing posts a successful login. */
    private static final Subscriber<Intent> loginSubscriber = new Subscriber<Intent>() {
        @Override
        public void onChange(Intent intent) {
            // The page opens only while the pending flag is set and the LOGIN_RESULT extra is 1.
            // Clearing the flag limits this to one opening per startSplash, although the
            // subscriber itself stays registered.
            if (needShowH5AfterLogin && intent.getIntExtra(AppSDKInit.LOGIN_RESULT, 0) == 1) {
                needShowH5AfterLogin = false;
                // The application context is used because the activity that registered this
                // subscriber has already finished.
                showH5(CtGlobalDataCenter.applicationContext);
            }
        }
    };

    private static void showH5(Context context) {
        Intent intent = new Intent(context, EventWebActivityActivity.class);
        intent.putExtra(WebBaseActivity.TYPE_URL, url);
        intent.putExtra(WebBaseActivity.TYPE_TOOLBARNAME, title);
        intent.putExtra(INTENT_KEY_FROM_XIAOYAOYOU, true);
        // NEW_TASK is required because the context passed in may be the application context rather
        // than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startSplash() {
        // A logged-in user sees the page at once. Otherwise the flag and subscriber are set before
        // SplashActivity starts, so the later login post finds them ready.
        if (ApiManager.getAccountApi().isLogined()) {
            showH5(this);
        } else {
            needShowH5AfterLogin = true;
            EventBusManager.register("TAG_LOGIN_AGGREGATION", loginSubscriber);
            startActivity(new Intent(this, SplashActivity.class));
        }
        // Finishes in both branches; the static fields and subscriber carry the pending page past
        // this point.
        finish();
    }
}
