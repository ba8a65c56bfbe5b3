package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralnenix.common.group.SelectFansActivity;
import com.ralnenix.common.group.SelectSearchFansActivity;
import com.ralnenix.kalaok.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Inviting fans to a group (group.SelectFansActivity, InviteFansFragment): the group leader's fans
 * are listed; a tapped fan is checked, and "done" posts the group and the checked fans to
 * inviteGroupByLeaveword, then closes; with none checked, "done" only asks to pick. A fan checked
 * before opening the fan search stays checked when the search screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteTest {
    static final String FANS = "/tlcysns/maiba/fansuserlist.action";
    static final String INVITE = "/tlcysns/group/inviteGroupByLeaveword.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void checkedFanIsInvitedToTheGroup() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectFansActivity.class)
                .putExtra("groupId", 55).putExtra("other_user_id", 1001);
        SelectFansActivity screen = Robolectric.buildActivity(SelectFansActivity.class, open).setup().get();
        InviteFansFragment picker = (InviteFansFragment) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(FANS);
        assertEquals(1001, new JSONObject(support.server.requests(FANS).get(0).request).getInt("userid"));
        assertEquals(2, picker.fansList.getItems().size());

        picker.moreButton.getView().performClick();
        assertEquals(screen.getString(R.string.wo_nhwxzhy), ProfileTestSupport.latestToast());
        assertTrue(support.server.requests(INVITE).isEmpty());

        // The second fan's row, below the search header.
        ListView rows = picker.fansList.getListView();
        int second = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(rows.getAdapter().getView(second, null, rows), second, 0);
        picker.moreButton.getView().performClick();
        support.awaitRequest(INVITE);

        JSONObject sent = new JSONObject(support.server.requests(INVITE).get(0).request);
        assertEquals(55, sent.getInt("groupid"));
        assertEquals("[22]", sent.getJSONArray("userids").toString());
        assertEquals(screen.getString(R.string.wo_ycgfsyq), ProfileTestSupport.latestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fanCheckedBeforeTheSearchIsStillInvited() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectFansActivity.class)
                .putExtra("groupId", 55).putExtra("other_user_id", 1001);
        ActivityController<SelectFansActivity> controller = Robolectric.buildActivity(SelectFansActivity.class, open).setup();
        SelectFansActivity screen = controller.get();
        InviteFansFragment picker = (InviteFansFragment) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(FANS);
        ListView rows = picker.fansList.getListView();
        int second = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(rows.getAdapter().getView(second, null, rows), second, 0);

        // The search bar opens the fan search; leaving it returns to the picker.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectSearchFansActivity.class.getName(), search.getComponent().getClassName());
        controller.pause();
        Robolectric.buildActivity(SelectSearchFansActivity.class, search).setup().pause().stop().destroy();
        controller.resume();

        picker.moreButton.getView().performClick();
        support.awaitRequest(INVITE);
        assertEquals("[22]", new JSONObject(support.server.requests(INVITE).get(0).request).getJSONArray("userids").toString());
    }
}
