package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.activity.SplashTest;
import com.ralnenix.common.activity.WelcomActivity;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.work.WorkSaveTest;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Song downloads as a new phone's user makes them: from the start (the splash makes the folders),
 * songs tapped in the Downloads list (Songs > Local > menu) download one after the other, a song
 * the server refuses lets the next one start, and the downloaded songs show in the local sub-tab
 * (MvFragment), whose Sing opens the play screen. A downloaded song deleted there (the rows'
 * onDownloadStop) leaves the list and the disk.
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
        ShadowKaraoke.setCheck(1);
    }

    @After
    public void tearDown() {
        AppSettings.login = false;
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

    /** The row a list shows at position i, as its adapter builds it. */
    public static ItemAdapter row(ListView list, int i) {
        return (ItemAdapter) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).getTag();
    }

    /** Taps an entry of the choice sheet that is showing (it reports the entry as it slides away, 220 ms on). */
    private static void choose(String entry) {
        SplashTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
    }

    /** Taps a song row's download control and the sheet's "Download audio"; gives the row's song. */
    public static ProgramModel download(ListView list, int i) {
        MvItemBase row = (MvItemBase) row(list, i);
        row.actionButton.getView().performClick();
        choose("Download audio");
        return (ProgramModel) row.data;
    }

    /** Songs > Local > menu > Downloads: the list of songs to download, once it shows the server's songs. */
    public static ListView downloadsList(MainActivity main, int songs) throws Exception {
        MvLibraryPage page = WorkSaveTest.find(main, MvLibraryPage.class);
        SplashTest.find(page.getView(), "Local").performClick();
        idle(5);
        page.filterButton.getView().performClick();
        choose(main.getString(R.string.mv_xzjl));
        SplashTest.settle(2);
        DownloadHistoryActivity history = Robolectric.buildActivity(DownloadHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = SplashTest.find(history.historyFragment.firstTabFragment.getView(), ListView.class);
        for (int i = 0; i < 300 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < songs; i++) {
            idle(1);
        }
        return list;
    }

    @Test
    public void songsTappedInTheDownloadsListDownloadInTurnAndAreSungFromLocal() throws Exception {
        byte[] music = new byte[20000];
        java.util.Arrays.fill(music, (byte) 7);
        write("files/3201.mp3", music);
        write("files/3201.lrc", "[00:01.00]la".getBytes(StandardCharsets.UTF_8));
        String base = server.baseUrl() + "/files/3201";
        write("tlcysns/content/getSongUrl.action.json", ("{\"result\":1,\"song\":\"\",\"music\":\"" + base + ".mp3\",\"lyric\":\""
                + base + ".lrc\",\"mv\":\"\"}").getBytes(StandardCharsets.UTF_8));
        write("tlcysns/downpay/downInfo.action.json", ("{\"result\":1,\"content\":[{\"id\":\"3201\",\"name\":\"Moon River\",\"ismusic\":1},"
                + "{\"id\":\"3202\",\"name\":\"Blue Moon\",\"ismusic\":1},{\"id\":\"3203\",\"name\":\"Misty\",\"ismusic\":1},"
                + "{\"id\":\"3204\",\"name\":\"Fever\",\"ismusic\":1}]}").getBytes(StandardCharsets.UTF_8));
        write("tlcysns/user2/authentication.action.json", "{\"result\":\"1\",\"uuid\":\"u1\",\"chinaunicom_ring\":\"0\",\"adverts\":[]}"
                .getBytes(StandardCharsets.UTF_8));

        // A new phone, with no download folder (one an earlier test made outlives it in this JVM):
        // the first start (tip, guide) makes the app's folders.
        File folder = new File(AppSettings.downloadDir);
        for (File f : folder.exists() ? folder.listFiles() : new File[0]) {
            f.delete();
        }
        folder.delete();
        WelcomActivity splash = SplashTest.launch();
        choose(splash.getString(R.string.queding));
        ViewPager guide = null;
        for (int i = 0; i < 100 && guide == null; i++) {
            SplashTest.settle(1);
            guide = SplashTest.find(splash.getWindow().getDecorView(), ViewPager.class);
        }
        guide.setCurrentItem(3);
        SplashTest.settle(2);
        SplashTest.clickable(guide).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(5);
        // Songs > Local > menu > Downloads (the songs the user downloaded before), signed in.
        AppSettings.login = true;
        ListView list = downloadsList(main, 4);

        // Two songs tapped quickly one after the other: the second is queued, then follows the first.
        ProgramModel moon = download(list, 0);
        ProgramModel blue = download(list, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, blue.playState);
        for (int i = 0; i < 500 && blue.playState != -1; i++) {
            idle(1);
        }
        assertEquals(-1, moon.playState);
        assertEquals(-1, blue.playState);
        List<StandInServer.Request> asked = server.requests("/tlcysns/content/getSongUrl.action");
        assertTrue(asked.get(0).request.contains("\"songId\":\"3201\""));
        assertTrue(asked.get(1).request.contains("\"songId\":\"3202\""));
        // The server refuses the next: its row offers the download again and the song queued behind it starts.
        write("tlcysns/content/getSongUrl.action.json", "{\"result\":0,\"msg\":\"refused\"}".getBytes(StandardCharsets.UTF_8));
        ProgramModel misty = download(list, 2);
        ProgramModel fever = download(list, 3);
        for (int i = 0; i < 300 && fever.playState != 4; i++) {
            SplashTest.settle(1);
        }
        assertEquals(4, misty.playState);
        assertEquals(4, fever.playState);
        assertEquals(4, server.requests("/tlcysns/content/getSongUrl.action").size());

        // Both downloaded songs show in Songs > Local, and a row's Sing opens the play screen on the song's file.
        MvFragment local = WorkSaveTest.find(main, MvFragment.class);
        assertTrue(local.adapter.getItems().containsAll(java.util.Arrays.asList(moon, blue)));
        MvProgramItemView row = (MvProgramItemView) row(SplashTest.find(local.getView(), ListView.class), local.adapter.getItems().indexOf(moon));
        row.actionButton.getView().performClick();
        choose("Sing with audio");
        SplashTest.settle(2);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(KaraokePlayActivity.class.getName(), play.getComponent().getClassName());
        assertArrayEquals(music, Files.readAllBytes(new File(((ProgramModel) play.getParcelableExtra("model")).path).toPath()));
    }

    @Test
    public void downloadedSongShowsInLocalTabAndDeletes() throws Exception {
        // The folders the splash makes.
        AppUtils.ensureDirectory(AppSettings.dataDir);
        AppUtils.ensureDirectory(AppSettings.downloadDir);
        AppSettings.enableFlag = true;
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
