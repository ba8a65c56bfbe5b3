package com.ralnenix.common.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.ralnenix.common.huodong.ActivityMainPageActivity;
import com.ralnenix.common.notification.NotificationService;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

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

/**
 * The friend-circle feed (Mine -> FriendCircleActivty -> FriendCircleFragment): the posts come
 * from friendsCircle.action; a tapped work opens the player on that post of the list, a tapped
 * activity post opens the activity's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    private static final String FEED = "/tlcysns/dynamic/friendsCircle.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/community");
        HostProvider.baseUrl = server.baseUrl();
        // The feed clears the user's notices through the notification service, bound as the
        // program binds it.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NotificationService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    @Test
    public void postsAreListedAndOpenTheirWorkOrActivity() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FriendCircleActivty.start(caller);
        FriendCircleActivty host = Robolectric.buildActivity(FriendCircleActivty.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 250 && server.requests(FEED).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String sent = server.requests(FEED).get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"id\":0") && sent.contains("\"length\":30"));
        FriendCircleFragment feed = (FriendCircleFragment) host.getSupportFragmentManager().getFragments().get(0);
        Field field = FriendCircleFragment.class.getDeclaredField("adapter");
        field.setAccessible(true);
        PagedListView list = (PagedListView) field.get(feed);
        assertEquals(2, list.getItems().size());

        FriendCircleItemView work = (FriendCircleItemView) list.adapter.getView(0, null, new FrameLayout(host)).getTag();
        work.cardLayout.getView().performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(UgcPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("index", -1));

        FriendCircleItemView contest = (FriendCircleItemView) list.adapter.getView(1, null, new FrameLayout(host)).getTag();
        contest.cardLayout.getView().performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityMainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(77, page.getIntExtra("activity_id", 0));
    }
}
