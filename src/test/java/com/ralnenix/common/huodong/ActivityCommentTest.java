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
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ralnenix.common.dialog.CommentInputBar;
import com.ralnenix.common.dialog.CommentPanel;
import com.ralnenix.common.dialog.EmojiPanel;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.ralnenix.emoji.activity.EmojiPagerAdapter;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        server = StandInServer.startWithResource("server/community");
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

    /** The text field of the panel's input bar. */
    private static EmojiEditText input(CommentPanel panel) throws Exception {
        Field field = CommentInputBar.class.getDeclaredField("inputField");
        field.setAccessible(true);
        return (EmojiEditText) ((ListBindable) field.get(panel.topBar)).getView();
    }

    /** Types into the panel's input bar and presses its send button. */
    private static void type(CommentPanel panel, String text) throws Exception {
        input(panel).setText(text);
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
    public void theKeyboardsSendActionSendsTheTypedComment() throws Exception {
        ActivityCommentActivity.start(caller, 77, 5);
        ActivityCommentActivity screen = Robolectric.buildActivity(ActivityCommentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(1);

        EmojiEditText input = input(screen.commentList);
        input.setText("Great contest");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(2);
        assertTrue(server.requests(PATH).size() > 1);
        assertTrue(sent(1), sent(1).contains("\"type\":1") && sent(1).contains("\"content\":\"Greatcontest\""));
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

    @Test
    public void aPickedEmojiIsSentAsAComment() throws Exception {
        // The default emoji pack (3) as its download leaves it in the emoji folder.
        new File(AppSettings.emojiDirPath).mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(AppSettings.emojiDirPath + Md5Utils.md5Upper("3.zip")));
        for (String name : new String[]{"1.gif", "2.gif"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write("GIF89a".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        zip.close();
        ActivityCommentActivity.start(caller, 77, 5);
        ActivityCommentActivity screen = Robolectric.buildActivity(ActivityCommentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(1);

        Field button = CommentInputBar.class.getDeclaredField("emojiButton");
        button.setAccessible(true);
        ((ListBindable) button.get(screen.commentList.topBar)).getView().performClick();
        Field grid = CommentPanel.class.getDeclaredField("grid");
        grid.setAccessible(true);
        EmojiPanel panel = (EmojiPanel) grid.get(screen.commentList);
        assertEquals(View.VISIBLE, panel.getView().getVisibility());
        Field adapter = EmojiPanel.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        Field pages = EmojiPagerAdapter.class.getDeclaredField("pages");
        pages.setAccessible(true);
        GridView page = (GridView) ((List) pages.get(adapter.get(panel))).get(0);
        assertEquals(2, page.getAdapter().getCount());
        ((ViewGroup) page.getAdapter().getView(1, null, page)).getChildAt(0).performClick();
        await(2);
        assertTrue(sent(1), sent(1).contains("\"type\":1") && sent(1).contains("\"contentType\":5")
                && sent(1).contains("\\\"emojiid\\\":3") && sent(1).contains("\\\"index\\\":2"));
    }
}
