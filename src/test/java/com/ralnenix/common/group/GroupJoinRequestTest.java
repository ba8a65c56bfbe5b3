package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Pending join requests of a group (member list -> GroupApplyPassActivity ->
 * GroupApplyPassFragment): the requests of that group are listed; a row's menu "pass" accepts the
 * request by its invite id and takes the row off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinRequestTest extends CommunityStandInBase {
    private static final String AGREE = "/tlcysns/group/agreeGroupInviteOrJoin.action";

    @Test
    public void anAcceptedRequestIsSentByItsIdAndLeavesTheList() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupApplyPassActivity.start(caller, 9);
        GroupApplyPassActivity host = Robolectric.buildActivity(GroupApplyPassActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await("/tlcysns/group/getMyGroupWillPass.action");
        GroupApplyPassFragment fragment = (GroupApplyPassFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(server.requests("/tlcysns/group/getMyGroupWillPass.action").get(0).request.contains("\"groupid\":9"));
        assertEquals(2, fragment.adapter.getData().size());

        View rowView = fragment.adapter.adapter.getView(0, null, new FrameLayout(host));
        InviteUserItem row = (InviteUserItem) rowView.getTag();
        row.container.getView().performClick();
        ChoiceDialog menu = (ChoiceDialog) ShadowDialog.getLatestDialog();
        menu.itemContainer.findViewWithTag(0).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        await(AGREE);

        assertTrue(server.requests(AGREE).get(0).request.contains("\"groupInviteId\":501"));
        assertEquals(1, fragment.adapter.getData().size());
        assertEquals(502, ((JsonWrapper) fragment.adapter.getData().get(0)).getInt("groupInviteId"));
        assertFalse(host.isFinishing());
    }
}
