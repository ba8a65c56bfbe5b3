package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.huodong.ActivityCreateActivity;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Two cells of the home page's stats grid (ProfileStatsPanel), for the logged-in user: my fans
 * (MyFansActivity, FansListActivity) lists the fans under a search header, a fan's row opens that
 * fan's home page, and the sort button loads the list again in the chosen order; my events
 * (MyEventsActivity, MyCollectionActivity) lists the collected events, a confirmed long press
 * deletes one and drops its row, and "create" opens the create screen once the server allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsListsTest {
    static final String FANS = "/tlcysns/maiba/fansuserlist.action";
    static final String EVENTS = "/tlcysns/activity/getMyCollection.action";
    static final String DELETE = "/tlcysns/activity/deleteMyCollection.action";
    static final String CHECK_CREATE = "/tlcysns/activity/checkAddActivity.action";
    ProfileTestSupport support;
    Activity home;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
        AppSettings.login = true;
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\"}"),
                RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void myFansAreListedAndOpenTheirHomePage() throws Exception {
        MyFansActivity.start(home, 1001);
        Intent open = shadowOf(home).getNextStartedActivity();
        MyFansActivity screen = Robolectric.buildActivity(MyFansActivity.class, open).setup().get();
        FansListActivity fans = (FansListActivity) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(FANS);
        assertEquals(1001, new JSONObject(support.server.requests(FANS).get(0).request).getInt("userid"));
        assertEquals(2, fans.listView.getItems().size());

        ListView rows = fans.listView.getListView();
        assertEquals(1, rows.getHeaderViewsCount());
        int second = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(rows.getAdapter().getView(second, null, rows), second, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherPersonHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(22, page.getIntExtra("other_user_id", 0));

        // The title's sort button: the second order clears the list and loads it in that order.
        fans.moreButton.getView().performClick();
        String order = screen.getResources().getStringArray(R.array.wo_attention_paixu)[1];
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 200 && support.server.requests(FANS).size() < 2; i++) {
            Thread.sleep(25);
        }
        support.awaitRequest(FANS);
        assertEquals(2, new JSONObject(support.server.requests(FANS).get(1).request).getInt("sort"));
        assertEquals(2, fans.listView.getItems().size());
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myEventsAreListedAndADeletedOneIsDropped() throws Exception {
        MyEventsActivity.start(home, 1001);
        Intent open = shadowOf(home).getNextStartedActivity();
        MyEventsActivity screen = Robolectric.buildActivity(MyEventsActivity.class, open).setup().get();
        MyCollectionActivity events = (MyCollectionActivity) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(EVENTS);
        assertEquals(0, new JSONObject(support.server.requests(EVENTS).get(0).request).getInt("type"));
        assertEquals(2, events.listView.getItems().size());

        events.onItemLongClick2(events.listView.getItems(), 1);
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        support.awaitRequest(DELETE);
        assertEquals(72, new JSONObject(support.server.requests(DELETE).get(0).request).getInt("id"));
        assertEquals(screen.getString(R.string.wo_sccg), ProfileTestSupport.latestToast());
        assertEquals(1, events.listView.getItems().size());
        assertEquals("Spring", ((JsonWrapper) events.listView.getItems().get(0)).getString("activity_name"));

        // The title's "create" button asks the server first; allowed, it opens the create screen.
        Field create = MyCollectionActivity.class.getDeclaredField("titleBar");
        create.setAccessible(true);
        ((TitleButton) create.get(events)).getView().performClick();
        support.awaitRequest(CHECK_CREATE);
        assertEquals(ActivityCreateActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
