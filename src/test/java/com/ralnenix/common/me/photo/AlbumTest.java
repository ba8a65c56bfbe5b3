package com.ralnenix.common.me.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.ui.list.GridRow;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * My album (home page slot 2: MyPhotoActivity -> AlbumPhotoFragment): the grid lists
 * getUserAlbumPicList.action after its "add" cell; "add" -> "phone album" opens the gallery, the
 * picked file is uploaded to the file server and registered with upalbumimage.action, and the new
 * photo heads the grid; a photo opens the viewer (PhotoDetailsActivity -> PhotoPagerActivity) on
 * it, where the owner deletes it through delUserAlbumPic.action.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends CommunityStandInBase {
    @Before
    public void signInAndSetFileHost() {
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":70,\"nickname\":\"Lin\"}"), RuntimeEnvironment.getApplication());
        // The file server's host, as authentication.action hands it to the program.
        AppSettings.setHost(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    @Test
    public void aPickedPictureIsUploadedAndAPhotoIsViewedAndDeleted() throws Exception {
        MyPhotoActivity host = openMyAlbum();
        AlbumPhotoFragment album = host.photoFragment;
        assertEquals(3, album.photoGrid.getItems().size());

        pickAPicture(host);
        await("/tlcysnsFileServer/upload2.action");
        await("/tlcysns/user2/upalbumimage.action");
        assertTrue(new String(server.requests("/tlcysnsFileServer/upload2.action").get(0).body, "ISO-8859-1").contains("albumimage"));
        String sent = server.requests("/tlcysns/user2/upalbumimage.action").get(0).request.replace("\\/", "/");
        assertTrue(sent, sent.contains("\"albumimage\":\"http://files.example/9.jpg\"") && sent.contains("\"albumsize\":2048"));
        assertEquals(4, album.photoGrid.getItems().size());
        assertEquals(9, ((JsonWrapper) album.photoGrid.getItems().get(1)).getInt("picId"));

        // The third cell of the first row: the second photo of the server's list.
        GridRow row = (GridRow) album.photoGrid.adapter.getView(0, null, new FrameLayout(host)).getTag();
        row.cells[2].getView().performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailsActivity.class.getName(), view.getComponent().getClassName());
        PhotoDetailsActivity viewer = Robolectric.buildActivity(PhotoDetailsActivity.class, view).setup().get();
        await("/tlcysns/maiba/getUserAlbumPicList.action");
        PhotoPagerActivity pager = (PhotoPagerActivity) viewer.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 250 && pager.photoItems.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.deleteButton.getView().getVisibility());

        pager.deleteButton.getView().performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(71002).performClick();
        await("/tlcysns/album/delUserAlbumPic.action");
        assertTrue(server.requests("/tlcysns/album/delUserAlbumPic.action").get(0).request.contains("\"picId\":6"));
        assertEquals(1, pager.photoItems.size());
        assertEquals(5, pager.photoItems.get(0).getInt("picId"));
        assertTrue(PhotoPagerActivity.photoDeleted);
    }

    /** The file server cannot be reached: the loading view shown for the upload goes away again. */
    @Test
    public void aFailedUploadTakesTheLoadingViewDown() throws Exception {
        AppSettings.setHost(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1");
        MyPhotoActivity host = openMyAlbum();
        AlbumPhotoFragment album = host.photoFragment;
        pickAPicture(host);
        assertTrue(album.loadingDialog.isShowing());
        for (int i = 0; i < 250 && album.loadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(album.loadingDialog.isShowing());
        assertEquals(3, album.photoGrid.getItems().size());
    }

    /** Home page slot 2 opens the own album; it waits for the first page of the grid. */
    private MyPhotoActivity openMyAlbum() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyPhotoActivity.start(home, 70);
        MyPhotoActivity host = Robolectric.buildActivity(MyPhotoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await("/tlcysns/maiba/getUserAlbumPicList.action");
        return host;
    }

    /** "add" -> "phone album", and a picture picked in the gallery. */
    private void pickAPicture(MyPhotoActivity host) throws Exception {
        GridRow row = (GridRow) host.photoFragment.photoGrid.adapter.getView(0, null, new FrameLayout(host)).getTag();
        row.cells[0].getView().performClick();
        ((ChoiceDialog) ShadowDialog.getLatestDialog()).itemContainer.findViewWithTag(0).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
