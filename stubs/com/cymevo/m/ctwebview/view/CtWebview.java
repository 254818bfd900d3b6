// Stand-in for the maker's WebView with a JavaScript bridge, over the X5 stand-in (android.webkit):
// the page calls CtWebviewBridge.call(name, json, callback) to run the registered handler's method
// name(JSONObject, CallBack) on the main thread; callHandler(name, data) runs the page's window[name](data).
package com.cymevo.m.ctwebview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class CtWebview extends WebView {
    public static final String BRIDGE_NAME = "CtWebviewBridge";

    public interface CallBack {
        void onCallBack(Object data);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object handler;
    private int handlerIndex;

    public CtWebview(Context context) {
        this(context, null);
    }

    public CtWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void registerCtWebviewHandler(Object handler, int index) {
        this.handler = handler;
        this.handlerIndex = index;
    }

    public void callHandler(String handlerName, Object data) {
        if (!isJsName(handlerName)) {
            return;
        }
        evaluateJavascript("window." + handlerName + "&&" + handlerName + "(" + toJs(data) + ")", null);
    }

    private static boolean isJsName(String name) {
        return !TextUtils.isEmpty(name) && name.matches("[A-Za-z_$][A-Za-z0-9_$]*");
    }

    private static String toJs(Object data) {
        if (data == null) {
            return "null";
        }
        if (data instanceof JSONObject || data instanceof Number || data instanceof Boolean) {
            return data.toString();
        }
        return JSONObject.quote(data.toString());
    }

    private class Bridge {
        @JavascriptInterface
        public int getHandlerIndex() {
            return handlerIndex;
        }

        @JavascriptInterface
        public void call(final String name, final String json, final String callbackName) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(name, json, callbackName);
                }
            });
        }
    }

    private void invoke(String name, String json, final String callbackName) {
        if (handler == null || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            Method method = handler.getClass().getMethod(name, JSONObject.class, CallBack.class);
            JSONObject params = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            method.invoke(handler, params, new CallBack() {
                @Override
                public void onCallBack(Object data) {
                    callHandler(callbackName, data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
