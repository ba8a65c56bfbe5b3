package com.ralnenix.common.play.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.hardware.Camera;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.mvlib.DownloadedSongLocalTabTest;
import com.ralnenix.common.mvlib.MvFragment;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.play.TrcPlayView;
import com.ralnenix.common.widget.PitchShiftDialog;
import com.ralnenix.common.work.WorkPlaySaveActivity;
import com.ralnenix.common.work.WorkRepository;
import com.ralnenix.common.work.WorkSaveTest;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The play screen as the song library opens it: a downloaded song with its .trc lyric file plays
 * with the lyrics shown, the microphone records, and stopping hands the recording to the save
 * screen; a song whose file is missing shows the play error. A song downloaded from the Downloads
 * list is sung from Songs > Local, and the save screen saves the take and uploads it from its share
 * sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokePlayActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    File dir;
    ProgramModel song;

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        new File(AppSettings.tempDir).mkdirs();
        // A mounted card with room for the recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot), 100000, 100000, 100000);
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        microphone();
    }

    /** A microphone that speaks in real time: 44.1 kHz mono 16-bit. */
    public static void microphone() {
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
                return new ShadowAudioRecord.AudioRecordSource() {
                    @Override
                    public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                        java.util.Arrays.fill(buf, off, off + len, (byte) 0x11);
                        try {
                            Thread.sleep(Math.max(1, len / 88));
                        } catch (InterruptedException e) {
                            return 0;
                        }
                        return len;
                    }
                };
            }
        });
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        ShadowAudioRecord.clearSource();
    }

    File copyLyrics() throws Exception {
        File file = new File(dir, "song.trc");
        InputStream in = getClass().getClassLoader().getResourceAsStream("server/lyric/song.trc");
        FileOutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
        return file;
    }

    /** A file of the server stand-in's data folder. */
    void serve(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** seconds of 44.1 kHz stereo 16-bit PCM, the form the decoder stand-in reads. */
    File writeSong(int seconds) throws Exception {
        File file = new File(dir, "song.pcm");
        FileOutputStream out = new FileOutputStream(file);
        byte[] pcm = new byte[176400];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        for (int s = 0; s < seconds; s++) {
            out.write(pcm);
        }
        out.close();
        return file;
    }

    static Intent intent(String song, String lyrics) {
        ProgramModel program = new ProgramModel();
        program.id = "7";
        program.name = "song";
        // mode 1: the accompaniment alone, no video.
        program.mode = 1;
        program.path = song;
        program.lrcPath = lyrics;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaraokePlayActivity.class);
        intent.putExtra("model", program);
        return intent;
    }

    static TrcPlayView findLyrics(View view) {
        if (view instanceof TrcPlayView) {
            return (TrcPlayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TrcPlayView found = findLyrics(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's toasts carry their text in a view of their own. */
    static String toastText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = toastText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    interface Condition {
        boolean met();
    }

    static void waitFor(Condition condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 100 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.met());
    }

    @Test
    public void playsWithLyricsRecordsAndOpensTheSaveScreen() throws Exception {
        ActivityController<KaraokePlayActivity> controller = Robolectric.buildActivity(KaraokePlayActivity.class,
                intent(writeSong(8).getPath(), copyLyrics().getPath())).setup();
        final KaraokePlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        TrcPlayView lyrics = findLyrics(activity.getWindow().getDecorView());
        assertNotNull(lyrics);
        assertEquals("hello world", ((TextView) lyrics.findViewById(R.id.text_b)).getText().toString());

        final KaraokePlayFragment2 fragment = activity.playFragment;
        waitFor(new Condition() {
            public boolean met() { return fragment.playState == 1; }
        }, 30);
        // The singer taps record while the song plays.
        // (a second after the screen opened: quicker taps are dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.recordButtons.titleView.getView().performClick();
        waitFor(new Condition() {
            public boolean met() { return fragment.controller.isRunning(); }
        }, 30);
        // More than the five seconds the save screen asks for.
        final File voice = new File(AppSettings.recordDataFile);
        waitFor(new Condition() {
            public boolean met() { return voice.length() > 2 * 44100 * 6; }
        }, 30);

        fragment.stopRecording();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WorkPlaySaveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getFloatExtra("rec_total", 0) > 5000);
        controller.pause().stop().destroy();
    }

    @Test
    public void karaokeModeShiftsTheKeyOfThePlayingSong() throws Exception {
        // The landscape screen lists the downloaded songs through the download service.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        // The song library's short launch is the karaoke (landscape) mode.
        Intent intent = intent(writeSong(8).getPath(), copyLyrics().getPath());
        intent.putExtra("isKaraokeMode", true);
        ActivityController<KaraokePlayActivity> controller = Robolectric.buildActivity(KaraokePlayActivity.class, intent).setup();
        final KaraokePlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        final KaraokePlayFragment3 fragment = (KaraokePlayFragment3) activity.playFragment;
        assertNotNull(findLyrics(activity.getWindow().getDecorView()));
        waitFor(new Condition() {
            public boolean met() { return fragment.playState == 1; }
        }, 30);

        // The key item of the menu opens the key dialog; moving it shifts the song's key.
        activity.findViewById(1001).performClick();
        PitchShiftDialog dialog = (PitchShiftDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        new PlaySeekListener(fragment).onValueChanged(3);
        assertEquals(3, fragment.controller.getVolume());
        controller.pause().stop().destroy();
    }

    @Test
    public void cameraScreenPlaysTheSongOverThePreview() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = intent(writeSong(8).getPath(), copyLyrics().getPath());
        intent.setClass(RuntimeEnvironment.getApplication(), KaraokeCameraPlayActivity.class);
        ActivityController<KaraokeCameraPlayActivity> controller = Robolectric.buildActivity(KaraokeCameraPlayActivity.class, intent).setup();
        final KaraokeCameraPlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findLyrics(activity.getWindow().getDecorView()));
        waitFor(new Condition() {
            public boolean met() { return activity.player.playState == 1; }
        }, 30);
        assertNotNull(find(activity.getWindow().getDecorView(), SurfaceView.class));
        controller.pause().stop().destroy();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void missingSongFileShowsThePlayError() throws Exception {
        ActivityController<KaraokePlayActivity> controller = Robolectric.buildActivity(KaraokePlayActivity.class,
                intent(new File(dir, "missing.pcm").getPath(), copyLyrics().getPath())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("播放错误", toastText(ShadowToast.getLatestToast().getView()));
        controller.pause().stop().destroy();
    }

    @Test
    public void downloadedSongsTakeIsSavedAndUploadedFromTheSaveMenu() throws Exception {
        // The server: the song's accompaniment and lyrics, and the file server's answers.
        new File(data.getRoot(), "files").mkdirs();
        Files.copy(writeSong(8).toPath(), new File(data.getRoot(), "files/5101m.pcm").toPath());
        Files.copy(copyLyrics().toPath(), new File(data.getRoot(), "files/5101.trc").toPath());
        StandInServer server = StandInServer.start(data.getRoot());
        String base = server.baseUrl() + "/files/5101";
        serve("tlcysns/content/getSongUrl.action.json", "{\"result\":1,\"music\":\"" + base + "m.pcm\",\"lyric\":\"" + base + ".trc\"}");
        serve("tlcysnsFileServer/query.action.json", "{\"result\":\"1\",\"mvsize\":0}");
        serve("tlcysnsFileServer/upload2.action.json", "{\"result\":\"1\",\"text\":\"Work uploaded\"}");
        serve("tlcysns/downpay/downInfo.action.json", "{\"result\":1,\"content\":[{\"id\":\"5101\",\"name\":\"Local Song\",\"ismusic\":1}]}");
        HostProvider.baseUrl = server.baseUrl();
        AppSettings.setHost(RuntimeEnvironment.getApplication(), server.baseUrl() + "/");
        BootServices.prepare();
        AppSettings.login = true;
        AppUtils.ensureDirectory(AppSettings.dataDir);
        AppUtils.ensureDirectory(AppSettings.downloadDir);
        AppUtils.ensureDirectory(AppSettings.worksDir);
        try {
            // Songs > Local > menu > Downloads: the song's download control, "Download audio".
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            song = DownloadedSongLocalTabTest.download(DownloadedSongLocalTabTest.downloadsList(main, 1), 0);
            waitFor(new Condition() {
                public boolean met() { return song.playState == -1; }
            }, 30);

            // Songs > Local: the song's Sing, then the menu's audio entry.
            WorkSaveTest.tap(WorkSaveTest.screen(main), "Local");
            ListView local = find(WorkSaveTest.find(main, MvFragment.class).getView(), ListView.class);
            int row = 0;
            while (WorkSaveTest.label(DownloadedSongLocalTabTest.row(local, row).getView(), song.name) == null) row++;
            WorkSaveTest.tap(DownloadedSongLocalTabTest.row(local, row).getView(), "Sing");
            WorkSaveTest.tap(WorkSaveTest.dialog(), "Sing with audio");
            final KaraokePlayActivity activity = Robolectric.buildActivity(KaraokePlayActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            final KaraokePlayFragment2 fragment = activity.playFragment;
            waitFor(new Condition() {
                public boolean met() { return fragment.playState == 1; }
            }, 30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // An earlier take's file would meet the wait below before this recording starts.
            final File voice = new File(AppSettings.recordDataFile);
            voice.delete();
            fragment.recordButtons.titleView.getView().performClick();
            waitFor(new Condition() {
                public boolean met() { return voice.length() > 2 * 44100 * 6; }
            }, 30);
            fragment.extraButtons.titleView.getView().performClick();

            // The save screen: Save, the audio version, then the share sheet's upload to my page.
            WorkPlaySaveActivity saveScreen = Robolectric.buildActivity(WorkPlaySaveActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WorkSaveTest.tap(WorkSaveTest.screen(saveScreen), "Save");
            WorkSaveTest.tap(WorkSaveTest.dialog(), "Save audio version");
            waitFor(new Condition() {
                public boolean met() { return ShadowDialog.getLatestDialog() instanceof com.ralnenix.common.widget.ChoiceDialog; }
            }, 30);
            int works = WorkRepository.getInstance().queryWorks().size();
            WorkSaveTest.tap(WorkSaveTest.dialog(), "Friends");
            WorkSaveTest.tap(WorkSaveTest.dialog(), "Upload");
            // The take is in My works; UploadEngine asks query.action, then posts the chunk, and the
            // server's answer shows.
            assertEquals(works + 1, WorkRepository.getInstance().queryWorks().size());
            waitFor(new Condition() {
                public boolean met() { return "Work uploaded".equals(toastText(ShadowToast.getLatestToast().getView())); }
            }, 30);
            assertEquals(1, server.requests("/tlcysnsFileServer/query.action").size());
            assertEquals(1, server.requests("/tlcysnsFileServer/upload2.action").size());
        } finally {
            // The downloads table outlives the test: the song is deleted as the local tab deletes.
            if (song != null) DownloadController.getInstance(RuntimeEnvironment.getApplication()).stopDownload(song);
            AppSettings.login = false;
            server.stop();
        }
    }
}
