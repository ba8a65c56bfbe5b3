package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My home page (MyHomePageActivity, UserSettings) as events.ChatOpener opens it for the own id:
 * userinfo shows my works; the works tab bar loads the second and third kinds of works
 * (getMvList, types 3 and 4) into the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnHomePageTest {
    static final String INFO = "/tlcysns/home/userinfo.action";
    static final String WORKS = "/tlcysns/home/getMvList.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
        AppSettings.login = true;
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\"}"),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void myWorksShowAndTheTabsLoadTheOtherKinds() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ChatOpener.openHomePage(card, 1001, "Lin");
        Intent open = shadowOf(card).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), open.getComponent().getClassName());
        MyHomePageActivity screen = Robolectric.buildActivity(MyHomePageActivity.class, open).setup().get();
        UserSettings home = (UserSettings) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(INFO);
        assertEquals(1001, new JSONObject(support.server.requests(INFO).get(0).request).getInt("userid"));
        assertEquals(1, home.worksList.getItems().size());

        home.topTabBar.tabs[1].getView().performClick();
        support.awaitRequest(WORKS);
        assertEquals(3, new JSONObject(support.server.requests(WORKS).get(0).request).getInt("type"));
        assertEquals(2, home.worksList.getItems().size());

        home.topTabBar.tabs[2].getView().performClick();
        for (int i = 0; i < 200 && support.server.requests(WORKS).size() < 2; i++) {
            Thread.sleep(25);
        }
        support.awaitRequest(WORKS);
        assertEquals(4, new JSONObject(support.server.requests(WORKS).get(1).request).getInt("type"));
    }

    @Test
    public void afterTheFansPageReturnsATapStillPlaysTheShownTab() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ChatOpener.openHomePage(card, 1001, "Lin");
        MyHomePageActivity screen = Robolectric.buildActivity(MyHomePageActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        UserSettings home = (UserSettings) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(INFO);
        home.topTabBar.tabs[1].getView().performClick();
        support.awaitRequest(WORKS);
        assertEquals(2, home.worksList.getItems().size());

        ProfileTestSupport.tagged(home.toolbarView.getView(), Integer.valueOf(1)).performClick();   // my fans
        Intent fans = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        shadowOf(screen).receiveResult(fans, 1004, null);   // the fans page closes with 1004
        for (int i = 0; i < 200 && support.server.requests(INFO).size() < 2; i++) {
            Thread.sleep(25);
        }
        support.awaitRequest(INFO);

        ListView rows = home.worksList.getListView();
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, play.getIntExtra("index", -1));
        assertEquals(2, ((java.util.ArrayList) play.getSerializableExtra("list")).size());
    }
}
