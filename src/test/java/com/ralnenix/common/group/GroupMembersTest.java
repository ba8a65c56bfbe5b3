package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.kalaok.R;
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
 * A group's members seen by its owner (the group menu's "members": GroupNumberActivity ->
 * GroupMemberListFragment): a member's menu makes them a manager (setGroupManger.action), and a
 * manager's menu removes them from the group after a confirmation (deleteGroupMember.action), which
 * takes their row off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest extends CommunityStandInBase {
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void choose(int item) {
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).itemContainer.findViewWithTag(item).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theOwnerPromotesAMemberAndRemovesAManager() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GroupNumberActivity.start(home, 9, 1);
        GroupNumberActivity host = Robolectric.buildActivity(GroupNumberActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await("/tlcysns/group/getGroupMember.action");
        GroupMemberListFragment members = (GroupMemberListFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, members.memberListView.getItems().size());

        GroupMemberView bo = (GroupMemberView) members.memberListView.adapter.getView(1, null, new FrameLayout(host)).getTag();
        bo.operateButton.getView().performClick();
        choose(1);
        await("/tlcysns/group/setGroupManger.action");
        String sent = server.requests("/tlcysns/group/setGroupManger.action").get(0).request;
        assertTrue(sent, sent.contains("\"userid\":61") && sent.contains("\"groupid\":9"));
        assertEquals(2, ((JsonWrapper) members.memberListView.getItems().get(1)).getInt("isManager"));

        GroupMemberView ann = (GroupMemberView) members.memberListView.adapter.getView(0, null, new FrameLayout(host)).getTag();
        ann.operateButton.getView().performClick();
        choose(0);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.queding)).performClick();
        await("/tlcysns/group/deleteGroupMember.action");
        sent = server.requests("/tlcysns/group/deleteGroupMember.action").get(0).request;
        assertTrue(sent, sent.contains("\"userid\":60") && sent.contains("\"groupid\":9"));
        assertEquals(1, members.memberListView.getItems().size());
        assertEquals("Bo", ((JsonWrapper) members.memberListView.getItems().get(0)).getString("nick_name"));
    }
}
