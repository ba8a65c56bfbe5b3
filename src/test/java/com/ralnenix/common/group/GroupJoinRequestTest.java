package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

/**
 * Pending join requests of a group (member list -> GroupApplyPassActivity ->
 * GroupApplyPassFragment): the requests of that group are listed; a row's menu "pass" accepts the
 * request by its invite id and takes the row off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinRequestTest {
    private static final String AGREE = "/tlcysns/group/agreeGroupInviteOrJoin.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/p10");
        HostProvider.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    private void await(String path) throws InterruptedException {
        for (int i = 0; i < 250 && server.requests(path).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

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
