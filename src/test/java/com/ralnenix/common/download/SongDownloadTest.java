package com.ralnenix.common.download;

import static org.junit.Assert.assertArrayEquals;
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
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The song download the library's rows start (DownloadController.download, as the download menu
 * does): the service asks the server for the song's URLs, fetches the accompaniment and lyric into
 * the download folder, lists the song as downloaded (what the local tab shows) and keeps it in the
 * audios table; deleting it (what the local tab's batch delete calls) drops it from both.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {
    StandInServer server;
    File data;

    @Before
    public void setUp() throws Exception {
        // A phone on Wi-Fi with its storage mounted and free.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(AppSettings.downloadDir).mkdirs();
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot).getPath(), 100000, 100000, 100000);
        data = Files.createTempDirectory("p6-download").toFile();
        server = StandInServer.start(data);
        HostProvider.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadedSongIsListedAndDeleted() throws Exception {
        write(new File(data, "files/9001_music.mp3"), "accompaniment bytes");
        write(new File(data, "files/9001.lrc"), "[00:01.00]first line");
        write(new File(data, "tlcysns/content/getSongUrl.action.json"),
                "{\"result\":1,\"music\":\"" + server.baseUrl() + "/files/9001_music.mp3\",\"music_size\":1,"
                        + "\"lyric\":\"" + server.baseUrl() + "/files/9001.lrc\",\"lyric_size\":1}");

        Application app = RuntimeEnvironment.getApplication();
        final DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        final DownloadController controller = DownloadController.getInstance(app);
        idleUntil(() -> service.ready && controller.service != null);

        // An online song ordered as accompaniment only (mode 1), as the download menu sets it.
        final ProgramModel song = new ProgramModel();
        song.id = "9001";
        song.name = "Song";
        song.singer = "Singer";
        song.playState = -2;
        song.mode = 1;
        assertTrue(controller.download(song));
        idleUntil(() -> song.playState == -1);

        assertEquals(-1, song.playState);
        String asked = server.requests("/tlcysns/content/getSongUrl.action").get(0).request;
        assertTrue(asked, asked.contains("\"songId\":\"9001\"") && asked.contains("\"type\":3"));
        // Parts are stored as <id>_<slot> in the download folder: slot 1 the accompaniment, 2 the lyric.
        assertTrue(song.path, song.path.startsWith(AppSettings.downloadDir + "9001_1"));
        assertArrayEquals("accompaniment bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(song.path).toPath()));
        assertArrayEquals("[00:01.00]first line".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(song.lrcPath).toPath()));
        assertTrue(controller.getDownloadList().contains(song));
        assertTrue(DownloadDbHelper.createOriginalTable().contains(song));

        // The finished download is reported to the server.
        idleUntil(() -> !server.requests("/tlcysns/user/feedBack.action").isEmpty());
        assertEquals(1, server.requests("/tlcysns/user/feedBack.action").size());

        controller.stopDownload(song);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.getDownloadList().contains(song));
        ArrayList stored = DownloadDbHelper.createOriginalTable();
        assertFalse(stored.contains(song));
    }
}
