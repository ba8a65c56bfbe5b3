package com.ralnenix.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The local tab's delete: a downloaded song stored in the audios table is what the service lists
 * (the local tab and the batch-delete screen show DownloadController.getDownloadList); deleting it
 * (DeleteSelectedCallback calls stopDownload) drops it from the list and the table, removes its
 * file and tells the list screens to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedSongDeleteTest {

    @Test
    public void deletedSongLeavesListTableAndDisk() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppUtils.ensureDirectory(AppSettings.downloadDir);
        File music = new File(AppSettings.downloadDir + "7001_1.");
        FileOutputStream out = new FileOutputStream(music);
        out.write(new byte[] {1, 2, 3});
        out.close();
        // A finished download as the service stores it: the row, then its paths.
        ProgramModel stored = new ProgramModel();
        stored.id = "7001";
        stored.name = "Song";
        stored.singer = "Singer";
        stored.playState = -1;
        stored.mode = 1;
        stored.resourceUrls[1] = "http://files.example/7001.mp3";
        DownloadDbHelper.insertAudio(stored);
        DownloadDbHelper.updatePaths(stored);

        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        DownloadController.instance = null;
        DownloadController controller = DownloadController.getInstance(app);
        for (int i = 0; i < 200 && !(controller.service != null && controller.service.ready); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        final List<String> events = new ArrayList<String>();
        controller.addObserver(new BaseDownloadListener() {
            @Override public void onDownloadStart() { }
            @Override public void onDownloadPause() { }
            @Override public void onDownloadCancel() { events.add("cancel"); }
        });

        ArrayList listed = controller.getDownloadList();
        ProgramModel song = (ProgramModel) listed.get(listed.indexOf(stored));
        assertEquals(-1, song.playState);
        assertEquals(music.getPath(), song.path);

        controller.stopDownload(song);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.getDownloadList().contains(stored));
        assertFalse(DownloadDbHelper.createOriginalTable().contains(stored));
        assertFalse(music.exists());
        assertTrue(events.contains("cancel"));
    }
}
