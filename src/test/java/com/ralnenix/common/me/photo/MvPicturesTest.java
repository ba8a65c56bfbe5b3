package com.ralnenix.common.me.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.ralnenix.common.ui.list.GridRow;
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

/**
 * Pictures of an MV (a work's photo menu: UgcPhotoOrderActivity -> MvPicPickerFragment):
 * EditorMvPic.action lists the album with the MV's present pictures picked; fewer than three
 * pictures are refused, and "done" saves the picks for the MV with SaveEditorMvPic.action.
 */
@RunWith(RobolectricTestRunner.class)
public class MvPicturesTest {
    private static final String SAVE = "/tlcysns/maiba/SaveEditorMvPic.action";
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
    public void threePicturesAreSavedForTheMv() throws Exception {
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        UgcPhotoOrderActivity.startUgcOrder(work, 70, 501);
        UgcPhotoOrderActivity host = Robolectric.buildActivity(UgcPhotoOrderActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        await("/tlcysns/maiba/EditorMvPic.action");
        assertTrue(server.requests("/tlcysns/maiba/EditorMvPic.action").get(0).request.contains("\"mvid\":501"));
        MvPicPickerFragment picker = (MvPicPickerFragment) host.photoFragment;
        assertEquals(4, picker.photoGrid.getItems().size());
        assertEquals("[5]", picker.selectedPicIds.toString());

        GridRow row = (GridRow) picker.photoGrid.adapter.getView(0, null, new FrameLayout(host)).getTag();
        row.cells[2].getView().performClick();
        picker.rightButton.getView().performClick();
        assertTrue(server.requests(SAVE).isEmpty());

        row = (GridRow) picker.photoGrid.adapter.getView(1, null, new FrameLayout(host)).getTag();
        row.cells[0].getView().performClick();
        assertEquals("[5, 6, 7]", picker.selectedPicIds.toString());
        picker.rightButton.getView().performClick();
        await(SAVE);
        String sent = server.requests(SAVE).get(0).request;
        assertTrue(sent, sent.contains("\"mvid\":501") && sent.contains("\"mvpicid\":\"[5,6,7]\""));
        assertTrue(host.isFinishing());
    }
}
