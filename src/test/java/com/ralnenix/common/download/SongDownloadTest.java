package com.ralnenix.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The song download engine as the program binds it (DownloadController -> DownloadService ->
 * DownloadTask2 -> FileDownloader): a part file left by an interrupted run is resumed by a Range
 * request, not fetched again from the start. Downloads as users start them are in
 * mvlib.DownloadedSongLocalTabTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    StandInServer server;
    DownloadController controller;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(data.getRoot());
        HostProvider.baseUrl = server.baseUrl();
        // A device on Wi-Fi with a mounted card that has room.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot).getPath(), 100000, 100000, 100000);
        // The boot (PreloadTask) makes the storage folders before anything downloads.
        AppUtils.ensureDirectory(AppSettings.dataDir);
        AppUtils.ensureDirectory(AppSettings.downloadDir);

        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        DownloadController.instance = null;
        controller = DownloadController.getInstance(app);
        // The service loads the "audios" table in the background before it takes downloads.
        for (int i = 0; i < 200 && !(controller.service != null && controller.service.ready); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }

    private void waitFor(ProgramModel song, int state) throws Exception {
        for (int i = 0; i < 300 && song.playState != state; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static ProgramModel song(String id) {
        ProgramModel song = new ProgramModel();
        song.id = id;
        song.sourceId = "7";
        song.name = "Song " + id;
        song.singer = "Singer";
        return song;
    }

    /** Where the engine puts part i of a song: id_i.ext in the download folder. */
    private File part(String id, int i, String url) {
        return new File(AppSettings.downloadDir + id + "_" + i + "." + AppUtils.getFileExtension(url));
    }

    private String serveSong(String id, byte[] bytes, byte[] lyric) throws Exception {
        write("files/" + id + ".mp3", bytes);
        write("files/" + id + "m.mp3", bytes);
        write("files/" + id + ".lrc", lyric);
        write("files/" + id + ".mp4", bytes);
        String base = server.baseUrl() + "/files/" + id;
        write("tlcysns/content/getSongUrl.action.json", ("{\"result\":1,\"song\":\"" + base + ".mp3\",\"music\":\"" + base
                + "m.mp3\",\"lyric\":\"" + base + ".lrc\",\"mv\":\"" + base + ".mp4\"}").getBytes(StandardCharsets.UTF_8));
        return base;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7);
        }
        return b;
    }

    @Test
    public void interruptedDownloadResumesFromItsPartFile() throws Exception {
        byte[] songBytes = bytes(30000);
        String base = serveSong("1002", songBytes, new byte[] {'x'});
        // An earlier run stopped after 12000 bytes of the first part.
        FileOutputStream partial = new FileOutputStream(AppSettings.downloadDir + "1002_0.tmp");
        partial.write(songBytes, 0, 12000);
        partial.close();

        ProgramModel song = song("1002");
        assertTrue(controller.download(song));
        waitFor(song, -1);

        assertEquals(-1, song.playState);
        assertArrayEquals(songBytes, Files.readAllBytes(part("1002", 0, base + ".mp3").toPath()));
        assertTrue(!new File(AppSettings.downloadDir + "1002_0.tmp").exists());
    }
}
