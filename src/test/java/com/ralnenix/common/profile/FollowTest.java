package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;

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
 * Another user's home page (OtherPersonHomePageActivity, UserHomeFragment, HeaderPanel) as
 * events.ChatOpener opens it: its works are listed; follow posts addattention and the button shows
 * "followed"; unfollow, confirmed, posts deleteattention and the button shows "follow" again.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    static final String INFO = "/tlcysns/home/userinfo.action";
    static final String FOLLOW = "/tlcysns/maiba/addattention.action";
    static final String UNFOLLOW = "/tlcysns/maiba/deleteattention.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        AppSettings.login = true;
        support.answer(INFO, "{\"result\":1,\"nickname\":\"Mo\",\"status\":0,\"follow\":1,\"fans_num\":2,"
                        + "\"information\":[{\"id\":31,\"image_url\":\"\",\"content\":\"first\",\"type\":0},"
                        + "{\"id\":32,\"image_url\":\"\",\"content\":\"second\",\"type\":0}]}")
                .answer(FOLLOW, "{\"result\":1}").answer(UNFOLLOW, "{\"result\":1}").start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void worksAreListedAndFollowThenUnfollowChangeTheButton() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtherPersonHomePageActivity.class)
                .putExtra("other_user_id", 9).putExtra("other_user_name", "Mo");
        OtherPersonHomePageActivity screen = Robolectric.buildActivity(OtherPersonHomePageActivity.class, open).setup().get();
        UserHomeFragment home = (UserHomeFragment) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(INFO);
        assertEquals(9, new JSONObject(support.server.requests(INFO).get(0).request).getInt("userid"));
        assertEquals(2, home.worksList.getItems().size());

        home.headerView2.followContainer.getView().performClick();
        support.awaitRequest(FOLLOW);
        assertEquals(9, new JSONObject(support.server.requests(FOLLOW).get(0).request).getInt("auid"));
        assertEquals(screen.getString(R.string.wo_yiguanzhu), home.headerView2.followLabel.getText().toString());

        home.headerView2.followContainer.getView().performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.queding)).performClick();
        support.awaitRequest(UNFOLLOW);
        assertEquals(screen.getString(R.string.live_jiaguanzhu), home.headerView2.followLabel.getText().toString());
    }
}
