package com.ralnenix.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.activity.WelcomActivity;
import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messages: the message service polls getMsg for the logged-in user, keeps the stand-in's message
 * as a conversation with one unread and, with the screen off, announces it in the status bar (a
 * tap opens the splash with from=notify and the sender); the private-message list shows it, a tap
 * opens the chat screen with the message, which marks the conversation read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/start");
        HostProvider.baseUrl = server.baseUrl();
        ShadowKaraoke.setCheck(1);
        // Logged in as user 3100 with the app's screens up (the splash has cleared enableFlag).
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":3100,\"nickName\":\"Me\"}"),
                RuntimeEnvironment.getApplication());
        AppSettings.login = true;
        AppSettings.enableFlag = false;
        // The splash loads the push switch (on unless turned off in the function settings).
        AppSettings.isPushOpen(RuntimeEnvironment.getApplication());
        // Another app is on top (the service's first poll may answer before the screen goes off);
        // AppUtils keeps the activity manager it first asked in a static, asked afresh here.
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(top));
        java.lang.reflect.Field cached = com.ralnenix.karaoke.utils.AppUtils.class.getDeclaredField("activityManager");
        cached.setAccessible(true);
        cached.set(null, null);
        BootServices.prepare();
        // The splash (PreloadTask) binds the message service through its manager.
        NotificationManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppSettings.login = false;
        AppSettings.settingsModel = new UserInfo();
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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

    @Test
    public void polledMessageReachesTheListAndTheChat() throws Exception {
        NotificationService service = BootServices.notificationService;
        // The screen goes off: a new message is announced in the status bar.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager system = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(system).getNotification(3201) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/tlcysns/user/getMsg.action", server.requests().get(0).path);
        assertTrue(server.requests().get(0).request.contains("\"maxSize\":200"));
        JsonWrapper conversation = service.getConversation(3201);
        assertEquals(1, conversation.getInt("unread"));
        assertEquals("Lin", conversation.getString("nickname"));
        Notification notification = shadowOf(system).getNotification(3201);
        assertEquals("Lin", shadowOf(notification).getContentTitle().toString());
        assertEquals("Hello from the stand-in", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notify", tap.getStringExtra("from"));
        assertEquals(3201, tap.getIntExtra("userid", 0));

        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivateMessageFragment fragment = (PrivateMessageFragment) list.getSupportFragmentManager().getFragments().get(0);
        ListView rows = find(fragment.getView(), ListView.class);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(shows(row, "Lin"));
        assertTrue(shows(row, "Hello from the stand-in"));

        rows.performItemClick(row, 0, 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3201, chat.getIntExtra("userid", 0));

        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.messagePanel.messages.size());
        assertTrue(shows(detail.getWindow().getDecorView(), "Hello from the stand-in"));
        assertEquals(0, service.getConversation(3201).getInt("unread"));
        assertFalse(shows(detail.getWindow().getDecorView(), "stand-in has no data"));
    }
}
