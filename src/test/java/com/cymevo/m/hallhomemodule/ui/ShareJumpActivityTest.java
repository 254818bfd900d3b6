package com.cymevo.m.hallhomemodule.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevo.m.ctwebview.view.CtWebview;
import com.cymevo.m.hallhomemodule.R;
import com.uc108.mobile.gamecenter.Route;
import com.uc108.mobile.gamecenter.accountmodule.TestAccounts;
import com.uc108.mobile.gamecenter.accountmodule.ui.LoginActivity;
import com.uc108.mobile.gamecenter.ui.EventWebActivityActivity;
import com.uc108.mobile.tcy.userlibrary.UserApi;
import com.uc108.mobile.tcy.userlibrary.UserInfo;
import com.uc108.mobile.ctdataprocessing.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareJumpActivityTest {
    /**
     * Every sign in these tests is made with this key, so correctly signed links are accepted only
     * while the activity checks with the same key.
     */
    private static final String KEY = "YOUR_SHARE_SIGN_KEY";

    /**
     * NO_WRAP keeps the encoded JSON on one line with no trailing newline. A newline would
     * otherwise end up inside the query parameter.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The data is hashed with the key appended, and that hex digest is hashed again with the key
     * in front, i.e. md5(KEY + md5(data + KEY)).
     */
    private static String sign(String data) {
        return MD5.md5(KEY + MD5.md5(data + KEY));
    }

    /**
     * Base64 can contain '+', '/' and '=', so the data is URL-encoded; an unencoded '+' would come
     * back as a space. The intent also names ShareJumpActivity explicitly, so no intent filter has
     * to resolve the link.
     */
    private static Intent link(String data, String sign) throws Exception {
        Uri uri = Uri.parse("tcyapp://share?data=" + URLEncoder.encode(data, "UTF-8") + "&sign=" + sign);
        return new Intent(Intent.ACTION_VIEW, uri, RuntimeEnvironment.getApplication(), ShareJumpActivity.class);
    }

    /**
     * Only create() runs, because the activity decides and finishes there. Idling the main looper
     * then runs anything it posted before callers read isFinishing or the toast.
     */
    private static Activity open(String data, String sign) throws Exception {
        Activity activity = Robolectric.buildActivity(ShareJumpActivity.class, link(data, sign)).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the started web screen and checks that it shows the link's stamped page and title. */
    private static void assertPageShown(Intent started) {
        // setup() takes the page through create, start and resume, so the web view has loaded its
        // URL before it is read.
        EventWebActivityActivity page = Robolectric.buildActivity(EventWebActivityActivity.class, started).setup().get();
        // The CtWebview found by wv_base holds the real WebView as its first child, and that
        // child's shadow records the loaded URL.
        WebView web = (WebView) ((CtWebview) page.findViewById(R.id.wv_base)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1/e\\?a=1&t=\\d+"));
        assertEquals("活动", ((TextView) page.findViewById(R.id.toolbar_tv)).getText().toString());
    }

    @Test
    public void signedLinkOfTid1LeadsThroughSplashAndLoginToItsPage_atOnceWhenLoggedIn() throws Exception {
        // An account is registered for the later login. It is then signed out and every stored
        // user is deleted, so the app remembers no login and has to show the login screen.
        String[] account = TestAccounts.register(RuntimeEnvironment.getApplication(), null);
        TestAccounts.signOut();
        for (UserInfo user : UserApi.getUserInfos()) {
            UserApi.deleteUser(user.getName());
        }
        String data = base64("{\"tid\":1,\"url\":\"http://127.0.0.1/e?a=1\",\"title\":\"活动\"}");
        Route route = new Route();
        // The first screen on the route is ShareJumpActivity itself, which finishes once it has
        // handed off. The second is the splash, and the route stops at the login screen.
        LoginActivity login = route.until(link(data, sign(data)), LoginActivity.class);
        assertTrue(route.screens.get(0).isFinishing());
        assertTrue(route.screens.get(1) instanceof SplashActivity);
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account[0]);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(account[1]);
        // Idling after the click lets the login answer arrive and the app start the page that the
        // link asked for.
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each started intent that names the web activity overwrites the previous match, so the
        // last match in the list is the one checked; intents for other screens are skipped.
        Intent page = null;
        for (Intent started : Route.started()) {
            page = started.getComponent().getClassName().equals(EventWebActivityActivity.class.getName()) ? started : page;
        }
        assertPageShown(page);

        // Now that someone is logged in, the same link finishes the share screen and starts the
        // web page directly, with no splash or login in between.
        assertTrue(open(data, sign(data)).isFinishing());
        assertPageShown(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signedLinkOfAnotherTidIsAcceptedAndCloses() throws Exception {
        // This payload has no url or title. A tid other than 1 still passes: the activity finishes
        // and shows no toast.
        String data = base64("{\"tid\":5}");
        assertTrue(open(data, sign(data)).isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void badSignBadBase64OrBadJsonToastsAndFinishes() throws Exception {
        String good = base64("{\"tid\":5}");
        String notJson = base64("not json");
        // The first link is signed over different data, so only its sign is wrong. The second is
        // signed correctly but is not valid Base64, and the third decodes to text that is not
        // JSON. All three must give the same url_decode_err toast.
        String[][] links = {{good, sign(good + "x")}, {"%%%", sign("%%%")}, {notJson, sign(notJson)}};
        String expected = RuntimeEnvironment.getApplication().getString(R.string.url_decode_err);
        for (String[] link : links) {
            // Resetting first means the toast read below can only come from this link, not from
            // the case before it.
            ShadowToast.reset();
            assertTrue(link[0], open(link[0], link[1]).isFinishing());
            assertEquals(link[0], expected, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void copiedPlaytogetherTextFinishesAtOnce() throws Exception {
        // The clipboard holds text with the #tcy-playtogether# marker. Even with the sign "bad",
        // the activity finishes without the decode-error toast.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "come #tcy-playtogether#"));
        String data = base64("{\"tid\":5}");
        assertTrue(open(data, "bad").isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
