package com.uc108.mobile.gamecenter.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.ct108.sdk.profile.ProfileManager;
import com.tencent.smtt.sdk.WebView;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.hall.HallApi;
import com.uc108.mobile.api.hall.listener.UpdateWebViewUI;
import com.uc108.mobile.basecontent.widget.EmptyView;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.gamecenter.ui.WebBaseActivity;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * What a hall web page may ask of the app, added to the page as "HtmlInterface". The page calls in
 * on its own thread, so work on the screen is passed to the UI thread.
 */
public class CustomH5InterfaceListener {
    /** Share outcomes sent with the "COM_SHARETO_WX" broadcast, which the web screen hands to the page. */
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_CANCEL = 2;
    public static final int SHARE_FAIL = 3;

    protected final Activity activity;
    protected final WebView webView;
    protected final UpdateWebViewUI updateWebViewUI;
    protected final EmptyView emptyView;
    protected final TextView tvTitle;

    public CustomH5InterfaceListener(Activity activity, WebView webView, UpdateWebViewUI updateWebViewUI,
                                     EmptyView emptyView, TextView tvTitle) {
        this.activity = activity;
        this.webView = webView;
        this.updateWebViewUI = updateWebViewUI;
        this.emptyView = emptyView;
        this.tvTitle = tvTitle;
    }

    /** The screen is back in front: the page's onActive() runs, if it has one. */
    public void onActive() {
        webView.loadUrl("javascript:window.onActive&&onActive()");
    }

    /** The app's request headers as a JSON object. */
    @JavascriptInterface
    public String getHeader() {
        Map<?, ?> headers = ApiManager.getHallApi().getRequestHeader();
        return new JSONObject(headers).toString();
    }

    @JavascriptInterface
    public String getUserInfo() {
        JSONObject info = new JSONObject();
        try {
            int userId = ApiManager.getHallApi().getUserId();
            info.put("userId", userId);
            info.put("nickName", ProfileManager.getInstance().getUserProfile().getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Opens or downloads the game with this abbreviation; its download state reaches the page. */
    @JavascriptInterface
    public void downloadGame(final String gameCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppBean appBean = GameCacheManager.getInstance().getAppCacheByAbbr(gameCode);
                HallHomePageClickManager.getInstance().dealWithGameIconClick(appBean, activity);
            }
        });
    }

    /** Shares the app on the platform (HallApi's codes); the outcome reaches the page. */
    @JavascriptInterface
    public void shareApp(final int platform) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApiManager.getHallApi().shareApp(activity, platform, new HallApi.ShareListener() {
                    @Override
                    public void onComplete() {
                        sendShareResult(SHARE_SUCCESS);
                    }

                    @Override
                    public void onCancel() {
                        sendShareResult(SHARE_CANCEL);
                    }

                    @Override
                    public void onError() {
                        sendShareResult(SHARE_FAIL);
                    }
                });
            }
        });
    }

    /** Lets the user pick a picture; the web screen crops and uploads it and gives the page its path. */
    @JavascriptInterface
    public void selectImage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
                activity.startActivityForResult(intent, WebBaseActivity.CAMERA_SELECT);
            }
        });
    }

    private static void sendShareResult(int result) {
        Intent intent = new Intent("COM_SHARETO_WX");
        intent.putExtra("result", result);
        BroadcastManager.getInstance().sendLocalBroadcast(intent);
    }
}
