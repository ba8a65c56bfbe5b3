package com.ralnenix.common.play.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Another user's work, opened from a list of works through UgcPlayActivity.start, with the server
 * stand-in's data (src/test/resources/server/ugc). The work's detail request has an emptied action
 * path in UgcPlayFragment, so the tests hand the stand-in's detail answer (detail.json) to the
 * fragment's own detail callback, ForwardCallback, as that request would.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcPlayTest {
    StandInServer server;
    UgcPlayFragment screen;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.settingsModel = new UserInfo();
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        AppSettings.login = true;
        server = StandInServer.startWithResource("server/ugc");
        HostProvider.baseUrl = server.baseUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/ugc/301.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        // A list screen starts the player with its works and the tapped index.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList works = new ArrayList();
        works.add(new JsonWrapper(resource("work.json")));
        UgcPlayActivity.start(list, works, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(UgcPlayActivity.class.getName(), started.getComponent().getClassName());
        UgcPlayActivity player = Robolectric.buildActivity(UgcPlayActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen = (UgcPlayFragment) player.getSupportFragmentManager().getFragments().get(0);
        awaitRequest("/tlcysns/ugc/mvurl.action");
        new ForwardCallback(screen, 0).onResponse(new JsonWrapper(resource("detail.json")), "");
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
    }

    @Test
    public void workOpensWithItsCommentsAndANewCommentIsPosted() throws Exception {
        assertEquals("Moonlight cover", ((TextView) screen.titleView.getView()).getText().toString());
        assertEquals("first take", text(screen.commentBar.contentView.getView()));

        // The bottom bar's first button opens the comment page, which loads the work's comments.
        screen.onMenuItemSelected(0);
        awaitRequest("/tlcysns/comment/getCommentList.action");
        assertTrue(last("/tlcysns/comment/getCommentList.action").contains("\"sourceId\":301"));
        ListView comments = find(screen.sharePopup.getView(), ListView.class);
        assertEquals(2, comments.getCount() - comments.getHeaderViewsCount());

        find(screen.sharePopup.getView(), EditText.class).setText("bravo");
        withText(screen.sharePopup.getView(), screen.getString(R.string.send_fs)).performClick();
        awaitRequest("/tlcysns/comment/addComment.action");
        String posted = last("/tlcysns/comment/addComment.action");
        assertTrue(posted, posted.contains("\"content\":\"bravo\"") && posted.contains("\"sourceId\":301"));
        assertEquals(3, comments.getCount() - comments.getHeaderViewsCount());
    }

    @Test
    public void aCommentOpensWithItsRepliesAndAReplyIsPosted() throws Exception {
        screen.onMenuItemSelected(0);
        awaitRequest("/tlcysns/comment/getCommentList.action");
        ListView comments = find(screen.sharePopup.getView(), ListView.class);
        // Tapping the first comment opens its reply page, which loads the comment, then its replies.
        int first = comments.getHeaderViewsCount();
        comments.performItemClick(comments.getAdapter().getView(first, null, comments), first, 0);
        awaitRequest("/tlcysns/comment/getCommentInfo.action");
        assertTrue(last("/tlcysns/comment/getCommentInfo.action").contains("\"id\":11"));
        View replyPage = screen.sharePopup.replyDialog.getView();
        assertEquals(2, server.requests("/tlcysns/comment/getCommentList.action").size());
        String replies = last("/tlcysns/comment/getCommentList.action");
        assertTrue(replies, replies.contains("\"sourceId\":11") && replies.contains("\"type\":2"));

        // An empty reply is not sent.
        withText(replyPage, screen.getString(R.string.send_fs)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests("/tlcysns/comment/addComment.action").isEmpty());

        find(replyPage, EditText.class).setText("thanks");
        withText(replyPage, screen.getString(R.string.send_fs)).performClick();
        awaitRequest("/tlcysns/comment/addComment.action");
        String posted = last("/tlcysns/comment/addComment.action");
        assertTrue(posted, posted.contains("\"content\":\"thanks\"") && posted.contains("\"type\":2")
                && posted.contains("\"sourceId\":11"));
    }

    @Test
    public void onlyTheCommentsAuthorOrTheWorksOwnerMayDeleteIt() throws Exception {
        // Signed in as Ann, who wrote the first comment; the work is Lin's.
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":60}"), RuntimeEnvironment.getApplication());
        screen.onMenuItemSelected(0);
        awaitRequest("/tlcysns/comment/getCommentList.action");
        ListView comments = find(screen.sharePopup.getView(), ListView.class);
        int first = comments.getHeaderViewsCount();

        View othersComment = tagged(comments.getAdapter().getView(first + 1, null, comments));
        assertFalse(othersComment.performLongClick());

        View ownComment = tagged(comments.getAdapter().getView(first, null, comments));
        assertTrue(ownComment.performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.queding)).performClick();
        awaitRequest("/tlcysns/maiba/deleUserComment.action");
        String asked = last("/tlcysns/maiba/deleUserComment.action");
        assertTrue(asked, asked.contains("\"Id\":11") && asked.contains("\"sourceId\":\"301\""));
        // The list is loaded again after the delete.
        assertEquals(2, server.requests("/tlcysns/comment/getCommentList.action").size());
    }

    @Test
    public void theFlowerTabListsTheWorksFlowers() throws Exception {
        screen.onMenuItemSelected(0);
        awaitRequest("/tlcysns/comment/getCommentList.action");
        screen.sharePopup.listPanel.selectTab(1);
        awaitRequest("/tlcysns/maiba/floweList.action");
        String asked = last("/tlcysns/maiba/floweList.action");
        assertTrue(asked, asked.contains("\"mvid\":301") && asked.contains("\"recuserid\":52"));
        ListView flowers = find(screen.sharePopup.listPanel.panel.getView(), ListView.class);
        assertEquals(1, flowers.getCount() - flowers.getHeaderViewsCount());
    }

    @Test
    public void followThenUnfollowTheAuthor() throws Exception {
        UserProfileView author = screen.commentBar;
        assertTrue(author.canFollow);

        author.followButton.getView().performClick();
        awaitRequest("/tlcysns/maiba/addattention.action");
        assertTrue(last("/tlcysns/maiba/addattention.action").contains("\"auid\":52"));
        assertTrue(author.isFollowed);
        assertFalse(author.canFollow);
        assertEquals(screen.getString(R.string.wo_yiguanzhu), text(author.followLabel.getView()));

        // Unfollowing a followed author asks first.
        author.followButton.getView().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.queding)).performClick();
        awaitRequest("/tlcysns/maiba/deleteattention.action");
        assertTrue(author.canFollow);
        assertFalse(author.isFollowed);
        assertEquals(screen.getString(R.string.live_jiaguanzhu), text(author.followLabel.getView()));
    }

    private static String resource(String name) {
        InputStream in = UgcPlayTest.class.getResourceAsStream("/server/ugc/" + name);
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private String last(String action) {
        java.util.List<StandInServer.Request> requests = server.requests(action);
        return requests.get(requests.size() - 1).request;
    }

    /** Runs the main looper until the action has been asked for and its answer delivered. */
    private void awaitRequest(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!server.requests(action).isEmpty()) {
                for (int j = 0; j < 20; j++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            Thread.sleep(25);
        }
        fail("no request to " + action);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of a comment row that carries the comment itself as its tag. */
    private static View tagged(View root) {
        if (root.getTag() instanceof JsonWrapper) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
