/*
 * Drives the event web screen under Robolectric and reads what its WebView did through the
 * ShadowWebView. A single test walks the screen's life in order: the first load with headers, link
 * handling per host, title and progress from the chrome client, and the error view with its
 * reload. It then covers the JavaScript bridge and the HtmlInterface object, a share broadcast
 * answered into the page, and back navigation. Each step reads the shadow's last loaded URL,
 * headers or evaluated script, so every step overwrites what the previous one left.
 */
package com.uc108.mobile.gamecenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ct108.sdk.profile.ProfileManager;
import com.cymevo.m.ctwebview.view.CtWebview;
import com.uc108.mobile.basecontent.widget.EmptyView;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.util.CustomH5InterfaceListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventWebActivityActivityTest {
    private static final String URL = "http://127.0.0.1/event/page.html";

    /** A link the page follows: only its address is read. */
    private static WebResourceRequest request(String link) {
        // Builds a WebResourceRequest whose getUrl returns the given link and whose every other
        // method returns null, so a call to a method with a primitive result would throw on the
        // null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse(link) : null);
    }

    @Test
    public void pageLoadsWithHeadersAndTheBridgeAnswersIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventWebActivityActivity.class)
                .putExtra(WebBaseActivity.TYPE_URL, URL);
        EventWebActivityActivity activity = Robolectric.buildActivity(EventWebActivityActivity.class, intent)
                .setup().get();
        CtWebview ctWebview = activity.findViewById(R.id.wv_base);
        // The CtWebview wraps the real WebView as its first child; the shadow of that child
        // records loads, headers and scripts.
        WebView page = (WebView) ctWebview.getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().containsKey("checkcode"));

        // a link on the page's host takes the headers along, a link to another host goes without them
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, request("http://127.0.0.1/event/next.html"));
        assertTrue(shadow.getLastAdditionalHttpHeaders().containsKey("checkcode"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, request("http://other.example/"));
        assertEquals("http://other.example/", shadow.getLastLoadedUrl());
        assertFalse(shadow.getLastAdditionalHttpHeaders().containsKey("checkcode"));

        // title from the page, progress while loading
        shadow.getWebChromeClient().onReceivedTitle(page, "活动页");
        assertEquals("活动页", ((TextView) activity.findViewById(R.id.toolbar_tv)).getText().toString());
        shadow.getWebChromeClient().onProgressChanged(page, 40);
        ProgressBar progress = activity.findViewById(R.id.myProgressBar);
        // Visibility and progress are compared as one string, e.g. 0:40 for VISIBLE at 40.
        assertEquals(View.VISIBLE + ":40", progress.getVisibility() + ":" + progress.getProgress());

        // a load error shows the empty view, which reloads
        shadow.getWebViewClient().onReceivedError(page, -2, "net", URL);
        EmptyView empty = activity.findViewById(R.id.empty_view);
        assertEquals(activity.getString(R.string.load_fail), String.valueOf(empty.getText()));
        // Loading about:blank first lets the next check show that clicking the empty view loaded
        // the event URL again, rather than leaving the old value in place.
        page.loadUrl("about:blank");
        empty.performClick();
        assertEquals(URL, shadow.getLastLoadedUrl());

        // the page asks through the bridge; the answer goes to its callback
        Object bridge = shadow.getJavascriptInterface(CtWebview.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        // setAccessible lets the reflective call through when the bridge's class is not public.
        call.setAccessible(true);
        // The arguments are the handler name, a JSON argument, and the name of the page callback
        // that receives the answer.
        call.invoke(bridge, "tcy_getRequestHeader", "{}", "onHeader");
        // The answer is evaluated through the main looper, so the looper must be idled before the
        // last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("window.onHeader&&onHeader({") && answer.contains("checkcode"));
        assertTrue(shadow.getJavascriptInterface("HtmlInterface") instanceof CustomH5InterfaceListener);
        // Signing in after the screen has started shows that getUserInfo reads the current profile
        // on each call and returns the new nickname.
        ProfileManager.getInstance().signIn(7, "name7", "昵称七", "token", false);
        String user = ((CustomH5InterfaceListener) shadow.getJavascriptInterface("HtmlInterface")).getUserInfo();
        assertEquals("昵称七", new JSONObject(user).getString("nickName"));

        // a share outcome goes to the page
        BroadcastManager.getInstance().sendLocalBroadcast(new Intent("COM_SHARETO_WX").putExtra("result", 2));
        // The receiver runs on the main looper; the result extra 2 comes back to tcy_setShareState
        // as a JSON object.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.tcy_setShareState&&tcy_setShareState({\"result\":2})", shadow.getLastEvaluatedJavascript());

        // back walks the page history before it leaves
        shadow.setCanGoBack(true);
        // With history available, the back key is consumed and the page goes back exactly once
        // instead of leaving the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
