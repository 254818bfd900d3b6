/*
 * Exercises HallApiImpl on its own instance in three areas. Center messages are saved through
 * setMessageIsRead and removed with local broadcasts; keyword and search-history lists drop
 * duplicates and move a repeated entry to the front; and shareApp builds a share-info map from
 * resources or from a stored share JSON. CtShareSDK exposes the platform, info map and listener of
 * its latest call, so the test reads them and fires the callbacks itself.
 */
package com.uc108.mobile.gamecenter.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.uc108.gamecenter.commonutils.utils.ChannelUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.api.hall.HallApi;
import com.uc108.mobile.api.hall.bean.HotKeyword;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctsharesdk.CtShareSDK;
import com.uc108.mobile.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HallApiImplTest {
    private final HallApi api = new HallApiImpl();

    /**
     * The title is derived from the id, so equal ids give equal messages apart from time.
     */
    private static Message message(String id, long time) {
        Message message = new Message();
        message.setId(id);
        message.title = "t" + id;
        message.time = time;
        return message;
    }

    /**
     * Joins each message's id and read flag, separated by spaces; read message "3" becomes "31".
     */
    private static String ids(List<Message> messages) {
        StringBuilder ids = new StringBuilder();
        for (Message message : messages) {
            ids.append(message.getId()).append(message.getIsRead()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void messagesAreStoredNewestFirstAndDeletedWithTheirBroadcasts() {
        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter("MESSAGE_DEL_SINGLE");
        filter.addAction("MESSAGE_DEL_ALL");
        BroadcastManager.getInstance().registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction() + ":" + intent.getStringExtra("delMessageId"));
            }
        }, filter);
        Message first = message("1", 100);
        api.setMessageIsRead(first);
        api.setMessageIsRead(message("2", 200));
        api.setMessageIsRead(message("3", 300));
        // Saving the first message again updates its stored row instead of adding a copy, so three
        // entries remain.
        api.setMessageIsRead(first);
        // Entries come back newest first by time (300, 200, 100), each marked read.
        assertEquals("31 21 11", ids(api.getCenterMessages()));

        api.deleteMsg(message("2", 200));
        // Delete broadcasts go through the main looper, so it is drained before the list and the
        // receiver are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31 11", ids(api.getCenterMessages()));
        api.deleteCenterMessages();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ids(api.getCenterMessages()));
        // A single delete carries the message id in delMessageId; a delete-all sends no id, so the
        // extra reads null.
        assertEquals("[MESSAGE_DEL_SINGLE:2, MESSAGE_DEL_ALL:null]", heard.toString());
    }

    @Test
    public void keywordsAreKeptOnceLastSearchedFirst() {
        api.replaceKeyWord("a");
        api.replaceKeyWord("b");
        // Replacing "a" again moves it ahead of "b" rather than duplicating it, giving "ab".
        api.replaceKeyWord("a");
        StringBuilder words = new StringBuilder();
        for (HotKeyword keyword : api.getKeyWordsList()) {
            words.append(keyword.keyword);
        }
        assertEquals("ab", words.toString());

        api.addSearchKeywordHistory("x");
        api.addSearchKeywordHistory("y");
        api.addSearchKeywordHistory("x");
        // History behaves the same way: the repeated "x" moves to the front, and entries are
        // joined with commas.
        assertEquals("x,y", api.getSearchKeywordHistory());
        api.cleanSearchKeywordHistory();
        assertEquals("", api.getSearchKeywordHistory());
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAppSharesDefaultsOrTheStoredShareJson() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> outcomes = new ArrayList<>();
        HallApi.ShareListener listener = new HallApi.ShareListener() {
            @Override
            public void onComplete() {
                outcomes.add("complete");
            }

            @Override
            public void onError() {
                outcomes.add("error");
            }

            @Override
            public void onCancel() {
                outcomes.add("cancel");
            }
        };
        api.shareApp(activity, 1, listener);
        HashMap<Object, Object> info = CtShareSDK.lastShareInfo;
        assertEquals(1, CtShareSDK.lastPlatform);
        // In the default share, key 8 holds the URL formatted with the channel, key 1 the app
        // name, key 3 the description and key 6 a 100x100 icon bitmap.
        assertEquals(activity.getString(R.string.share_url, ChannelUtils.getTcyChannel()), info.get(8));
        assertEquals(activity.getString(R.string.tcy), info.get(1));
        assertEquals(activity.getString(R.string.share_description), info.get(3));
        Bitmap icon = (Bitmap) info.get(6);
        assertEquals("100x100", icon.getWidth() + "x" + icon.getHeight());
        // Firing the SDK's completion callback must reach ShareListener.onComplete.
        CtShareSDK.lastListener.onComplete(0, null);

        // Once a share JSON is stored, its url, imgUrl, title and content replace the defaults.
        // The image URL goes under key 5 and no bitmap is put under key 6.
        ApiManager.getProfileApi().setKeyShareJson(
                "{\"url\":\"http://127.0.0.1/s\",\"imgUrl\":\"http://127.0.0.1/i.png\",\"title\":\"T\",\"content\":\"C\"}");
        api.shareApp(activity, 7, listener);
        info = CtShareSDK.lastShareInfo;
        // Passing 7 to shareApp results in platform 0 reaching the SDK.
        assertEquals(0, CtShareSDK.lastPlatform);
        assertEquals("http://127.0.0.1/s http://127.0.0.1/i.png T C null",
                info.get(8) + " " + info.get(5) + " " + info.get(1) + " " + info.get(3) + " " + info.get(6));
        CtShareSDK.lastListener.onCancel();
        // Each SDK callback reaches the listener exactly once, in the order it was fired.
        assertEquals("[complete, cancel]", outcomes.toString());
    }
}
