package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.me.rank.UserRankActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Today's score on the own rank page (me.rank.UserRankActivity, UserScoreRankView; the rest of the
 * page is me.rank.UserRankTest's): the grow summary's today row shows today's score against the
 * day's limit and hands the summary on to TodayScoreActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    static final String GROW = "/tlcysns/home/grow.action";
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
    public void todaysRowShowsTodaysScoreAndOpensIt() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UserRankActivity.start(home, 1001);
        Intent open = shadowOf(home).getNextStartedActivity();
        UserRankActivity screen = Robolectric.buildActivity(UserRankActivity.class, open).setup().get();
        support.awaitRequest(GROW);
        assertEquals(1001, new JSONObject(support.server.requests(GROW).get(0).request).getInt("userid"));
        Fragment fragment = ProfileTestSupport.fragmentOf(screen);
        Field presenter = fragment.getClass().getDeclaredField("rankPresenter");
        presenter.setAccessible(true);
        UserScoreRankView rank = (UserScoreRankView) presenter.get(fragment);

        assertEquals(screen.getString(R.string.wo_jrjf) + ":30/100", rank.jfRankRow.getText().toString());

        rank.jfRankRow.getView().performClick();
        Intent today = shadowOf(screen).getNextStartedActivity();
        assertEquals(TodayScoreActivity.class.getName(), today.getComponent().getClassName());
        UserScoreRankModel model = today.getParcelableExtra("model");
        assertEquals(30, model.getTodayScore());
        assertEquals(100, model.getTodayScoreLimit());
        assertEquals("99", model.getWealthRank());
    }
}
