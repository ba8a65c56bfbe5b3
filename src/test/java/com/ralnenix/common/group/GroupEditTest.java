package com.ralnenix.common.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.file.Files;

import com.ralnenix.common.ui.choice.TextFieldItem;
import com.ralnenix.common.ui.choice.TextItem;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Editing a group (the group menu's "edit group info": GroupModifyActivity -> GroupEditFragment)
 * by its owner: the form shows the group as getGroupInfo.action gave it; saving sends
 * updateGroup.action for that group with the edited name and closes with the name as result.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditTest {
    private static final String UPDATE = "/tlcysns/group/updateGroup.action";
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
        GroupEditFragment.modified = false;
        GroupTagFragment.tags.clear();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
        GroupTagFragment.tags.clear();
    }

    @Test
    public void theOwnerRenamesTheGroup() throws Exception {
        GroupModifyActivity host = openTheForm();
        GroupEditFragment form = (GroupEditFragment) host.getSupportFragmentManager().getFragments().get(0);
        TextFieldItem name = (TextFieldItem) form.nameItem.getItem(0);
        assertEquals("Night singers", name.getEditor().getText().toString());
        assertEquals("Sing on Fridays", ((TextItem) form.noticeItem.getItem(0)).getValueView().getText().toString());

        name.getContentView().setText("Night owls ");
        saveAndWait(form);
        String sent = server.requests(UPDATE).get(0).request.replace("\\/", "/");
        assertTrue(sent, sent.contains("\"id\":9") && sent.contains("\"name\":\"Night owls\"")
                && sent.contains("\"image\":\"http://files.example/9.png\"") && sent.contains("\"bulletin\":\"Sing on Fridays\"")
                && sent.contains("\"authority\":0"));
        assertTrue(GroupEditFragment.modified);
        assertEquals(10001, shadowOf(host).getResultCode());
        assertEquals("Night owls ", shadowOf(host).getResultIntent().getStringExtra("name"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void aRefusedUpdateKeepsTheFormOpen() throws Exception {
        server.stop();
        File data = Files.createTempDirectory("group-edit").toFile();
        File answer = new File(data, UPDATE.substring(1) + ".json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), "{\"result\":-1,\"msg\":\"Group not saved\"}".getBytes("UTF-8"));
        server = StandInServer.start(data);
        HostProvider.baseUrl = server.baseUrl();
        GroupModifyActivity host = openTheForm();
        GroupEditFragment form = (GroupEditFragment) host.getSupportFragmentManager().getFragments().get(0);
        ((TextFieldItem) form.nameItem.getItem(0)).getContentView().setText("Night owls");
        saveAndWait(form);
        assertEquals(1, server.requests(UPDATE).size());
        // The server did not save the group: nothing is marked changed, no name goes back, the form stays.
        assertFalse(GroupEditFragment.modified);
        assertFalse(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }

    /** Opens the edit form as the group's home page does. */
    private static GroupModifyActivity openTheForm() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The group's getGroupInfo.action reply, as the home page hands it on, for its owner.
        GroupModifyActivity.start(home, 9, new JsonWrapper("{\"groupid\":9,\"groupname\":\"Night singers\",\"isManager\":1,"
                + "\"authority\":0,\"location\":\"Old Town\",\"bulletin\":\"Sing on Fridays\",\"logo_url\":\"http://files.example/9.png\"}"));
        return Robolectric.buildActivity(GroupModifyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps save and waits for updateGroup.action and its reply. */
    private void saveAndWait(GroupEditFragment form) throws InterruptedException {
        form.moreButton.getView().performClick();
        for (int i = 0; i < 250 && server.requests(UPDATE).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
