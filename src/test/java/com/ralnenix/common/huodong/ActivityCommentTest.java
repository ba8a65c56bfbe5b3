package com.ralnenix.common.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnenix.common.dialog.CommentInputBar;
import com.ralnenix.common.dialog.CommentPanel;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;
import com.ralnenix.views.EmojiEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

/**
 * An activity's comments (activity home page -> ActivityCommentActivity): the comments are listed
 * from getcomment.action (type 0, the activity's id) and a typed comment is sent as type 1, after
 * which the list loads again; a tapped comment opens its reply thread (ActivityReplyActivity),
 * which loads the comment and its replies; a reply goes to the comment as type 2, or, once a reply
 * is tapped, to that reply as type 3.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentTest {
    private static final String PATH = "/tlcysns/activity/getcomment.action";
    private StandInServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        AppSettings.login = true;
        server = StandInServer.startWithResource("server/p10");
        HostProvider.baseUrl = server.baseUrl();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
        server.stop();
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && server.requests(PATH).size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private String sent(int index) {
        return server.requests(PATH).get(index).request.replace(" ", "");
    }

    /** Types into the panel's input bar and presses its send button. */
    private static void type(CommentPanel panel, String text) throws Exception {
        Field field = CommentInputBar.class.getDeclaredField("inputField");
        field.setAccessible(true);
        ((EmojiEditText) ((ListBindable) field.get(panel.topBar)).getView()).setText(text);
        Field send = CommentInputBar.class.getDeclaredField("sendButton");
        send.setAccessible(true);
        ((ListBindable) send.get(panel.topBar)).getView().performClick();
    }

    /** The row the list's adapter shows for a position. */
    private static ItemAdapter row(CommentPanel panel, int position) {
        View view = panel.listView.adapter.getView(position, null, new FrameLayout(panel.getContext()));
        return (ItemAdapter) view.getTag();
    }

    @Test
    public void commentsAreListedAndATypedCommentIsSent() throws Exception {
        ActivityCommentActivity.start(caller, 77, 5);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityCommentActivity screen = Robolectric.buildActivity(ActivityCommentActivity.class, started).setup().get();
        await(1);

        assertTrue(sent(0), sent(0).contains("\"id\":77") && sent(0).contains("\"type\":0"));
        List items = screen.commentList.listView.getItems();
        assertEquals(2, items.size());

        type(screen.commentList, "Great contest");
        await(3);
        assertTrue(sent(1), sent(1).contains("\"id\":77") && sent(1).contains("\"type\":1")
                && sent(1).contains("\"content\":\"Greatcontest\"") && sent(1).contains("\"contentType\":0"));
        // The list is asked for again after the comment went through.
        assertTrue(sent(2), sent(2).contains("\"type\":0"));
    }

    @Test
    public void aCommentOpensItsRepliesAndRepliesGoToTheCommentOrToAReply() throws Exception {
        ActivityCommentActivity.start(caller, 77, 5);
        ActivityCommentActivity screen = Robolectric.buildActivity(ActivityCommentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(1);

        CommentItemView first = (CommentItemView) row(screen.commentList, 0);
        first.container.getView().performClick();
        Intent thread = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityReplyActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(31, thread.getIntExtra("comment_id", 0));

        ActivityReplyActivity replies = Robolectric.buildActivity(ActivityReplyActivity.class, thread).setup().get();
        await(3);
        assertTrue(sent(1), sent(1).contains("\"id\":31"));
        assertEquals("Ann", replies.hostComment.getString("nick_name"));
        assertTrue(sent(2), sent(2).contains("\"id\":31") && sent(2).contains("\"type\":1"));
        assertEquals(2, replies.replyList.listView.getItems().size());

        type(replies.replyList, "Thanks");
        await(4);
        assertTrue(sent(3), sent(3).contains("\"id\":31") && sent(3).contains("\"type\":2")
                && sent(3).contains("\"content\":\"Thanks\""));

        ReplyItemView second = (ReplyItemView) row(replies.replyList, 1);
        second.container.getView().performClick();
        type(replies.replyList, "Me too");
        await(6);
        assertTrue(sent(5), sent(5).contains("\"id\":30") && sent(5).contains("\"type\":3")
                && sent(5).contains("\"content\":\"Metoo\""));
    }
}
