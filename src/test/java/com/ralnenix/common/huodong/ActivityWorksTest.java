package com.ralnenix.common.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.list.GridRow;
import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The works of an activity, from its page (ActivityMainPageActivity -> ActivityDetailPage), for
 * its organiser: "submit works" opens the picker of the user's own MVs (ActivitySubmitWorkActivity
 * -> MvSelectFragment, getMyMv.action), whose picks go to addActivtyMv.action; "join" opens the
 * ranked works (ActivityJoinActivity -> ActivityMvFragment, activityMvList.action), and a work
 * plays in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWorksTest extends CommunityStandInBase {
    @Before
    public void signIn() {
        // Signed in as the activity's organiser (userid 9 of activityinfo.action).
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":9,\"nickName\":\"Org\"}"),
                RuntimeEnvironment.getApplication());
        AppSettings.login = true;
    }

    @After
    public void signOut() {
        AppSettings.login = false;
        AppSettings.settingsModel = new UserInfo();
    }

    private ActivityDetailPage openPage(Activity caller) throws InterruptedException {
        ActivityMainPageActivity.start(caller, 77, "Spring Contest");
        ActivityMainPageActivity screen = Robolectric.buildActivity(ActivityMainPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await("/tlcysns/activity/activityinfo.action");
        return (ActivityDetailPage) screen.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void ownMvsAreSubmittedAndTheRankedWorksPlay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailPage page = openPage(caller);

        page.contentView.getView().findViewById(101).performClick();
        Intent submit = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ActivitySubmitWorkActivity.class.getName(), submit.getComponent().getClassName());
        ActivitySubmitWorkActivity pickerHost = Robolectric.buildActivity(ActivitySubmitWorkActivity.class, submit).setup().get();
        await("/tlcysns/activity/getMyMv.action");
        assertTrue(server.requests("/tlcysns/activity/getMyMv.action").get(0).request.contains("\"activity_id\":77"));
        MvSelectFragment picker = (MvSelectFragment) pickerHost.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, picker.mvList.getItems().size());
        ListView mvs = ((TlcyPullList) picker.mvList.getView()).getListView();
        mvs.performItemClick(mvs.getAdapter().getView(0, null, mvs), 0, 0);
        mvs.performItemClick(mvs.getAdapter().getView(1, null, mvs), 1, 0);
        picker.submitBar.getView().performClick();
        await("/tlcysns/activity/addActivtyMv.action");
        String sent = server.requests("/tlcysns/activity/addActivtyMv.action").get(0).request;
        assertTrue(sent, sent.contains("\"activity_id\":77") && sent.contains("\"mvid\":\"31,32\""));
        assertTrue(pickerHost.isFinishing());

        page.contentView.getView().findViewById(100).performClick();
        Intent works = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ActivityJoinActivity.class.getName(), works.getComponent().getClassName());
        ActivityJoinActivity worksHost = Robolectric.buildActivity(ActivityJoinActivity.class, works).setup().get();
        await("/tlcysns/activity/activityMvList.action");
        sent = server.requests("/tlcysns/activity/activityMvList.action").get(0).request;
        assertTrue(sent, sent.contains("\"activity_id\":77") && sent.contains("\"start\":0"));
        ActivityMvFragment ranked = (ActivityMvFragment) worksHost.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, ranked.pullList.getItems().size());
        GridRow row = (GridRow) ranked.pullList.adapter.getView(0, null, new FrameLayout(worksHost)).getTag();
        row.cells[1].getView().performClick();
        Intent player = shadowOf(worksHost).getNextStartedActivity();
        assertEquals(UgcPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("index", -1));
    }
}
