package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's labels on the server (group info -> labels: GroupLabelModifyActivity ->
 * GroupLabelFragment): the labels of the group are loaded and drawn, and a label tapped in edit
 * mode is deleted on the server by its id, then from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLabelTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/community");
        HostProvider.baseUrl = server.baseUrl();
        GroupTagFragment.tags.clear();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
        GroupTagFragment.tags.clear();
    }

    private static void await(String path, StandInServer server, int count) throws InterruptedException {
        for (int i = 0; i < 250 && server.requests(path).size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void labelViews(View v, List<View> out) {
        if (v.getTag() instanceof GroupLabelTag) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                labelViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void labelsLoadAndATappedLabelIsDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupLabelModifyActivity.class);
        intent.putExtra("groupId", 42);
        intent.putExtra("isManager", 1);
        Activity activity = Robolectric.buildActivity(GroupLabelModifyActivity.class, intent).setup().get();
        GroupLabelFragment fragment = (GroupLabelFragment) ((GroupLabelModifyActivity) activity).getSupportFragmentManager().getFragments().get(0);
        await("/tlcysns/group/getGroupLabels.action", server, 1);

        assertTrue(server.requests("/tlcysns/group/getGroupLabels.action").get(0).request.replace(" ", "").contains("\"groupid\":42"));
        assertEquals(2, GroupTagFragment.tags.size());
        GroupLabel rock = (GroupLabel) GroupTagFragment.tags.get(0);
        assertEquals("Rock", rock.name);
        assertEquals(5, rock.labelId);
        // "a:r:g:b" colours are parsed; plain numbers are taken as they are.
        assertEquals(Color.argb(255, 255, 144, 144), rock.position);
        assertEquals(-8798465, ((GroupLabel) GroupTagFragment.tags.get(1)).position);

        // "Edit" turns on edit mode, which makes each drawn label a delete button.
        fragment.moreButton.getView().performClick();
        List<View> labels = new ArrayList<View>();
        labelViews(activity.getWindow().getDecorView(), labels);
        assertEquals(2, labels.size());
        labels.get(1).performClick();
        await("/tlcysns/group/deleteLabel.action", server, 1);

        assertTrue(server.requests("/tlcysns/group/deleteLabel.action").get(0).request.replace(" ", "").contains("\"labelid\":6"));
        assertEquals(1, GroupTagFragment.tags.size());
        assertEquals("Rock", ((GroupLabel) GroupTagFragment.tags.get(0)).name);
    }
}
