package com.ralnenix.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.widget.VisibilityDialog;
import com.ralnenix.common.work.WorkModel;
import com.ralnenix.common.work.WorkPlayActivity;
import com.ralnenix.common.work.WorkPlayFragment;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Uploading a saved work from the works player (upload, then the form's send): the file is larger
 * than one chunk, so UploadEngine first asks query.action how much the server holds for the
 * work's GUID, then posts the rest from that offset in a multipart request; the server's answer
 * reaches the player as its text. A work within one chunk goes whole in one request; a refusal
 * shows the upload failure.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkUploadTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        BootServices.prepare();
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        AppSettings.login = true;
    }

    @After
    public void tearDown() {
        AppSettings.login = false;
        server.stop();
    }

    /** The server, and the file host as the authentication reply's "host" sets it. */
    void serve(StandInServer stand) {
        server = stand;
        HostProvider.baseUrl = server.baseUrl();
        AppSettings.setHost(RuntimeEnvironment.getApplication(), server.baseUrl() + "/");
    }

    /** Saves a work of the given size, opens it in the works player and uploads it to all. */
    static byte[] upload(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] data = new byte[size];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i / 1000);
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        WorkModel work = new WorkModel();
        work.name = "song";
        work.title = "song";
        work.path = file.getPath();
        work.type = "audio";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.path), new ShadowMediaPlayer.MediaInfo(6000, 0));

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<WorkModel> works = new ArrayList<WorkModel>();
        works.add(work);
        WorkPlayActivity.launch(list, works, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        WorkPlayActivity player = Robolectric.buildActivity(WorkPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WorkPlayFragment fragment = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkPlayFragment) {
                fragment = (WorkPlayFragment) f;
            }
        }
        assertNotNull(fragment);

        // Upload to all: the form, then its send; the answer shows as a toast.
        fragment.startUpload(0, true);
        ((VisibilityDialog) ShadowDialog.getLatestDialog()).onConfirm();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data;
    }

    static String toastText() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void largeWorkResumesFromTheServersOffset() throws Exception {
        serve(StandInServer.startWithResource("server/upload"));
        byte[] data = upload("work1.mp3", 1500000);

        StandInServer.Request query = server.requests("/tlcysnsFileServer/query.action").get(0);
        String guid = query.query.substring(query.query.indexOf("GUID=") + 5);
        assertEquals(1, server.requests("/tlcysnsFileServer/upload2.action").size());
        StandInServer.Request post = server.requests("/tlcysnsFileServer/upload2.action").get(0);
        assertEquals("POST", post.method);
        String body = new String(post.body, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"GUID\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n" + guid + "\r\n"));
        assertTrue(body.contains("8bit\r\n\r\n1024000\r\n"));
        assertTrue(body.contains("8bit\r\n\r\n1499999\r\n"));
        assertTrue(body.contains("8bit\r\n\r\n1500000\r\n"));
        assertTrue(body.contains("filename=\"work1.mp3\""));
        // The file part holds the bytes from the server's offset on.
        String fileHeader = "application/octet-stream; charset=UTF-8\r\n\r\n";
        int start = body.indexOf(fileHeader) + fileHeader.length();
        int end = body.lastIndexOf("\r\n--");
        assertEquals(1500000 - 1024000, end - start);
        assertEquals(data[1024000], post.body[start]);

        assertEquals("Work uploaded", toastText());
    }

    @Test
    public void smallWorkGoesWholeAndARefusalIsShown() throws Exception {
        // A server with no answers refuses the upload (result 0).
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-answers");
        empty.mkdirs();
        serve(StandInServer.start(empty));
        upload("work2.mp3", 3000);

        assertTrue(server.requests("/tlcysnsFileServer/query.action").isEmpty());
        assertEquals(1, server.requests("/tlcysnsFileServer/upload2.action").size());
        String body = new String(server.requests("/tlcysnsFileServer/upload2.action").get(0).body, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"start\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n0\r\n"));
        assertTrue(body.contains("name=\"end\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n2999\r\n"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ugc_scsb), toastText());
    }

    @Test
    public void aPhoneWithoutWifiStillSendsTheWork() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-answers");
        empty.mkdirs();
        serve(StandInServer.start(empty));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        upload("work3.mp3", 3000);

        assertEquals(1, server.requests("/tlcysnsFileServer/upload2.action").size());
    }
}
