package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A group's home page (My groups -> GroupHomePageAcitivity -> GroupInfoFragment), seen by a
 * member: getGroupInfo.action fills it; the menu's "leave" sends deleteGroupMember.action for the
 * user and closes the page; the menu's "invite friends" -> "people I follow" opens the picker
 * (SelectAttentionFriendsAcitivity -> GroupInviteFragment), whose picks are invited to the group
 * by inviteGroupByLeaveword.action.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupHomeTest extends CommunityStandInBase {
    private Activity caller;

    @Before
    public void signInAndOpenCaller() {
        AppSettings.settingsModel = new UserInfo().fillFrom(new JsonWrapper("{\"userId\":60,\"nickName\":\"Ann\"}"),
                RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupInfoFragment.groupChanged = false;
    }

    @After
    public void signOut() {
        AppSettings.settingsModel = new UserInfo();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private GroupInfoFragment openHome() throws InterruptedException {
        GroupHomePageAcitivity.start(caller, 9, "Night singers");
        GroupHomePageAcitivity host = Robolectric.buildActivity(GroupHomePageAcitivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await("/tlcysns/group/getGroupInfo.action");
        return host.homeFragment;
    }

    /** Taps an entry of the menu that opened last; the menu reports it after its slide. */
    private static void choose(int item) {
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).itemContainer.findViewWithTag(item).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aMemberSeesTheGroupAndLeavesIt() throws Exception {
        GroupInfoFragment home = openHome();
        assertTrue(server.requests("/tlcysns/group/getGroupInfo.action").get(0).request.contains("\"groupid\":9"));
        List<String> shown = new ArrayList<>();
        texts(home.contentView.getView(), shown);
        assertTrue(shown.toString(), shown.contains("Night singers") && shown.contains("Sing on Fridays") && shown.contains("Old Town"));
        assertEquals(View.VISIBLE, home.moreButton.getView().getVisibility());
        assertEquals(View.GONE, home.joinButton.getView().getVisibility());

        home.moreButton.getView().performClick();
        choose(0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(71002).performClick();
        await("/tlcysns/group/deleteGroupMember.action");
        String sent = server.requests("/tlcysns/group/deleteGroupMember.action").get(0).request;
        assertTrue(sent, sent.contains("\"groupid\":9") && sent.contains("\"userid\":60"));
        assertTrue(GroupInfoFragment.groupChanged);
        assertTrue(home.getActivity().isFinishing());
    }

    @Test
    public void followedFriendsArePickedAndInvited() throws Exception {
        GroupInfoFragment home = openHome();
        home.moreButton.getView().performClick();
        choose(3);
        choose(1);
        Intent picker = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(9, picker.getIntExtra("groupId", 0));
        SelectAttentionFriendsAcitivity host = Robolectric.buildActivity(SelectAttentionFriendsAcitivity.class, picker).setup().get();
        await("/tlcysns/maiba/attentionuserlist.action");
        assertTrue(server.requests("/tlcysns/maiba/attentionuserlist.action").get(0).request.contains("\"userid\":60"));
        GroupInviteFragment invite = (GroupInviteFragment) host.getSupportFragmentManager().getFragments().get(0);

        // The list's first row is the search header; the second person is the list's third row.
        ListView rows = find(host.getWindow().getDecorView(), TlcyPullList.class).getListView();
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
        assertEquals("[62]", GroupInviteFragment.selectedUserIds.toString());
        invite.moreButton.getView().performClick();
        await("/tlcysns/group/inviteGroupByLeaveword.action");
        String sent = server.requests("/tlcysns/group/inviteGroupByLeaveword.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"groupid\":9") && sent.contains("\"userids\":[62]"));
        assertTrue(host.isFinishing());
    }
}
