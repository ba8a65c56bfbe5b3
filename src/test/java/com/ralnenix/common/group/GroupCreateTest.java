package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.ui.choice.TextFieldItem;
import com.ralnenix.common.ui.choice.TextItem;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a group (My groups -> create: GroupCreateActivity -> CreateGroupFragment): "done" with
 * no name is refused with a notice and sends nothing; a form with name, logo and place sends
 * createGroup.action and closes, and My groups (MyGroupsActivity -> GroupListFragment) lists the
 * user's groups from getGroupList.action, and the group's member list its members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest extends CommunityStandInBase {
    private static final String CREATE = "/tlcysns/group/createGroup.action";
    private Activity caller;

    @Before
    public void openCaller() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupTagFragment.tags.clear();
    }

    @After
    public void clearTags() {
        GroupTagFragment.tags.clear();
    }

    /** AppUtils.showToast shows its text in a view of its own. */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private CreateGroupFragment openForm() {
        GroupCreateActivity.start(caller);
        GroupCreateActivity host = Robolectric.buildActivity(GroupCreateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        return (CreateGroupFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void doneWithoutANameIsRefused() throws Exception {
        CreateGroupFragment form = openForm();
        form.moreButton.getView().performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.wo_qsrqzmz), toastText());
        assertTrue(server.requests(CREATE).isEmpty());
        assertTrue(!form.getActivity().isFinishing());
    }

    @Test
    public void aFilledFormCreatesTheGroupAndMyGroupsListsIt() throws Exception {
        CreateGroupFragment form = openForm();
        ((TextFieldItem) form.nameItem.getItem(0)).getContentView().setText("Night singers");
        GroupLabelTag tag = new GroupLabelTag();
        tag.name = "jazz";
        tag.position = -28528;
        GroupTagFragment.tags.add(tag);
        // What the cover chooser and the place picker hand back.
        form.onActivityResult(1000, 20000, new Intent().putExtra("back_header_url", "http://files.example/logo.png"));
        form.onActivityResult(1002, 10001, new Intent().putExtra("locationInfo", "Old Town")
                .putExtra("simpleLocationKey", "oldtown").putExtra("longitude", 105.8).putExtra("latitude", 21.0));
        assertEquals("Old Town", ((TextItem) form.locationItem.getItem(0)).getContentView().getText().toString());

        form.moreButton.getView().performClick();
        await(CREATE);
        String sent = server.requests(CREATE).get(0).request.replace("\\/", "/");
        assertTrue(sent, sent.contains("\"name\":\"Night singers\"") && sent.contains("\"image\":\"http://files.example/logo.png\"")
                && sent.contains("\"location\":\"oldtown\"")
                && sent.contains("\"labels\":[{") && sent.contains("\"label\":\"jazz\"") && sent.contains("\"color\":\"255:144:144:1\""));
        assertTrue(form.getActivity().isFinishing());

        MyGroupsActivity.start(caller, 60);
        MyGroupsActivity groups = Robolectric.buildActivity(MyGroupsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await("/tlcysns/group/getGroupList.action");
        GroupListFragment list = (GroupListFragment) groups.getSupportFragmentManager().getFragments().get(0);
        assertTrue(server.requests("/tlcysns/group/getGroupList.action").get(0).request.contains("\"userid\":60"));
        assertEquals("Night singers", ((JsonWrapper) list.listView.getItems().get(0)).getString("name"));

        // Its members (the group menu's "members": GroupNumberActivity -> GroupMemberListFragment).
        int groupId = ((JsonWrapper) list.listView.getItems().get(0)).getInt("id");
        GroupNumberActivity.start(caller, groupId, 1);
        GroupNumberActivity members = Robolectric.buildActivity(GroupNumberActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await("/tlcysns/group/getGroupMember.action");
        GroupMemberListFragment memberList = (GroupMemberListFragment) members.getSupportFragmentManager().getFragments().get(0);
        assertTrue(server.requests("/tlcysns/group/getGroupMember.action").get(0).request.contains("\"groupid\":9"));
        assertEquals(2, memberList.memberListView.getItems().size());
    }
}
