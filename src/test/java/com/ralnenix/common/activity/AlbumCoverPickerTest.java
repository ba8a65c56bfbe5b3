package com.ralnenix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralnenix.common.notification.BootServices;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The album cover picker as the cover dialogs open it (SelectCoverActivity.start with the user's
 * id): it lists the user's album pictures from getUserAlbumPicList.action, and a tapped picture
 * goes back to the caller as result 20000 with its id and image addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCoverPickerTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/album-cover");
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        ShadowKaraoke.setCheck(1);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    @Test
    public void tappedPictureGoesBackToTheCaller() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectCoverActivity.start(caller, 1001);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        SelectCoverActivity picker = Robolectric.buildActivity(SelectCoverActivity.class, started.intent).setup().get();
        for (int i = 0; i < 300 && picker.findViewById(101) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JsonWrapper sent = new JsonWrapper(server.requests("/tlcysns/maiba/getUserAlbumPicList.action").get(0).request);
        assertEquals(1001, sent.getInt("userid"));
        assertEquals(0, sent.getInt("start"));

        picker.findViewById(101).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(20000, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(32, result.getIntExtra("back_header_id", 0));
        assertEquals("/pic/32.jpg", result.getStringExtra("back_cover_url"));
        assertEquals("/pic/32s.jpg", result.getStringExtra("back_header_url"));
        assertEquals("/pic/32s.jpg", result.getStringExtra("back_work_cover_url"));
    }
}
