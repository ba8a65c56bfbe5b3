package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.io.File;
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
import org.robolectric.shadows.ShadowStatFs;

/**
 * A song downloaded through DownloadController shows in the K-song tab's local sub-tab (MvFragment),
 * and deleting it there (the rows' onDownloadStop) takes it off the list and off the disk.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedSongLocalTabTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(data.getRoot());
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot).getPath(), 100000, 100000, 100000);
        AppUtils.ensureDirectory(AppSettings.dataDir);
        AppUtils.ensureDirectory(AppSettings.downloadDir);
        AppSettings.enableFlag = true;
        ShadowKaraoke.setCheck(1);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadedSongShowsInLocalTabAndDeletes() throws Exception {
        write("files/5001.mp3", new byte[] {1, 2, 3, 4});
        String base = server.baseUrl() + "/files/5001";
        write("tlcysns/content/getSongUrl.action.json", ("{\"result\":1,\"song\":\"" + base + ".mp3\",\"music\":\"\",\"lyric\":\"\",\"mv\":\"\"}")
                .getBytes(StandardCharsets.UTF_8));
        DownloadController controller = DownloadController.getInstance(RuntimeEnvironment.getApplication());
        // The service loads its table in the background before it takes downloads.
        idle(50);
        ProgramModel song = new ProgramModel();
        song.id = "5001";
        song.sourceId = "7";
        song.name = "Local Song";
        song.singer = "Singer";
        assertTrue(controller.download(song));
        for (int i = 0; i < 300 && song.playState != -1; i++) {
            idle(1);
        }
        assertEquals(-1, song.playState);
        File[] parts = new File(AppSettings.downloadDir).listFiles((dir, name) -> name.startsWith("5001_"));
        assertEquals(java.util.Arrays.toString(parts), 1, parts.length);
        File file = parts[0];

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle(5);
        MvLibraryPage page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MvLibraryPage) page = (MvLibraryPage) f;
        }
        assertNotNull(page);
        page.selectPage(1);
        MvFragment local = null;
        for (int i = 0; i < 100 && local == null; i++) {
            idle(1);
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof MvFragment && f.getView() != null) local = (MvFragment) f;
            }
        }
        assertNotNull(local);
        assertTrue(local.adapter.getItems().contains(song));

        local.onDownloadStop((ProgramModel) local.adapter.getItems().get(local.adapter.getItems().indexOf(song)));
        idle(5);

        assertFalse(local.adapter.getItems().contains(song));
        assertFalse(controller.getDownloadList().contains(song));
        assertFalse(file.exists());
    }
}
