package com.ralnenix.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ralnenix.common.notification.BootServices;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.server.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The share-to-friends screen as the share dialog opens it (startShare with the work's id): the
 * typed text goes to recommendMv.action with the work's id; the server's result 1 closes the
 * screen with "forwarded". A room shared to Weibo opens the same screen with the room's text; its
 * send is reported to aftershare.action.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/share");
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
        AppSettings.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the compose screen from the intent a caller started. */
    static ShareToFriendActivity open(Activity parent) {
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertEquals(ShareToFriendActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareToFriendActivity.class, intent).setup().get();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void send(ShareToFriendActivity activity) {
        View button = find(activity.getWindow().getDecorView(), activity.getString(R.string.send_fs));
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    static String toastText() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void typedTextIsForwardedWithTheWork() throws Exception {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        ShareToFriendActivity.startShare(parent, 42);
        ShareToFriendActivity activity = open(parent);
        find(activity.getWindow().getDecorView(), EditText.class).setText("Listen to this");
        send(activity);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(1, server.requests("/tlcysns/interactive/recommendMv.action").size());
        JsonWrapper sent = new JsonWrapper(server.requests("/tlcysns/interactive/recommendMv.action").get(0).request);
        assertEquals(42, sent.getInt("mvid"));
        assertEquals("Listen to this", sent.getString("content"));
        assertEquals(1, sent.getInt("is_comment"));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.more_zfcg), toastText());
    }

    @Test
    public void roomSharedToWeiboStartsWithTheRoomText() throws Exception {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("content", "Room 7 is live");
        bundle.putString("shareUrl", "http://share.example/room/7");
        bundle.putBoolean("isRoom", true);
        ShareToFriendActivity.shareToPlatform(parent, SinaWeibo.NAME, bundle);
        ShareToFriendActivity activity = open(parent);
        EditText editor = find(activity.getWindow().getDecorView(), EditText.class);
        assertEquals("Room 7 is live", editor.getText().toString());

        // Weibo is not on this phone: the send reports failure and the screen stays; the share
        // facade has reported the attempt.
        send(activity);
        for (int i = 0; i < 100 && (server.requests("/tlcysns/maiba/aftershare.action").isEmpty()
                || ShadowToast.getLatestToast() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.share_failed), toastText());
        assertFalse(activity.isFinishing());
        assertTrue(server.requests("/tlcysns/interactive/recommendMv.action").isEmpty());
        JsonWrapper report = new JsonWrapper(server.requests("/tlcysns/maiba/aftershare.action").get(0).request);
        assertEquals(SinaWeibo.NAME, report.getString("content"));
    }
}
