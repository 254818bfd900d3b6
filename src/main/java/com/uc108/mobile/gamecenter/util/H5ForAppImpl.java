package com.uc108.mobile.gamecenter.util;

import android.app.Activity;
import android.widget.TextView;

import com.cymevo.m.ctwebview.view.CtWebview;
import com.uc108.mobile.api.hall.listener.UpdateWebViewUI;
import com.uc108.mobile.basecontent.widget.EmptyView;

import org.json.JSONObject;

/**
 * The handlers a page reaches through CtWebview's bridge (name(params, callBack), run on the UI
 * thread), and the screen's lifecycle told to the page by handlers of the same names.
 */
public class H5ForAppImpl extends CustomH5InterfaceListener {
    private final CtWebview ctWebview;

    public H5ForAppImpl(Activity activity, CtWebview webView, UpdateWebViewUI updateWebViewUI, EmptyView emptyView,
                        TextView tvTitle) {
        super(activity, webView, updateWebViewUI, emptyView, tvTitle);
        ctWebview = webView;
    }

    public void onActivityOnresume(JSONObject params, CtWebview.CallBack callBack) {
        ctWebview.callHandler("onActivityOnresume", null);
    }

    public void tcy_onActive(JSONObject params, CtWebview.CallBack callBack) {
        ctWebview.callHandler("tcy_onActive", null);
    }

    public void tcy_onActivityPaused(JSONObject params, CtWebview.CallBack callBack) {
        ctWebview.callHandler("tcy_onActivityPaused", null);
    }

    public void tcy_getRequestHeader(JSONObject params, CtWebview.CallBack callBack) throws Exception {
        callBack.onCallBack(new JSONObject(getHeader()));
    }

    public void tcy_getUserInfo(JSONObject params, CtWebview.CallBack callBack) throws Exception {
        callBack.onCallBack(new JSONObject(getUserInfo()));
    }

    public void tcy_setTitle(JSONObject params, CtWebview.CallBack callBack) {
        setTitle(params.optString("title"));
    }

    public void tcy_closeWebview(JSONObject params, CtWebview.CallBack callBack) {
        closeWebView();
    }

    /** {"gameCode": abbreviation}; the state comes back by tcy_setGameDownloadState. */
    public void tcy_downloadGame(JSONObject params, CtWebview.CallBack callBack) {
        downloadGame(params.optString("gameCode"));
    }

    /** {"platform": HallApi's code}; the outcome comes back by tcy_setShareState. */
    public void tcy_shareApp(JSONObject params, CtWebview.CallBack callBack) {
        shareApp(params.optInt("platform", 1));
    }

    /** The uploaded picture comes back by tcy_setImagePath. */
    public void tcy_selectImage(JSONObject params, CtWebview.CallBack callBack) {
        selectImage();
    }
}
