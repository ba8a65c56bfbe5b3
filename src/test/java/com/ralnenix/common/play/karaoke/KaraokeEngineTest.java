package com.ralnenix.common.play.karaoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralnenix.common.audio.OnEffectListener;
import com.ralnenix.common.audio.VideoRecorder;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.TrcPlayView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.ShadowKaraoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The singing engine the play screens drive (KaraokeRemotePlayer): a song with its .trc lyrics
 * plays through the decoder into the track and the music copy, the microphone records while it
 * plays, and the work's audio is mixed and encoded; a missing song file takes the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeEngineTest {
    static final byte VOICE = 0x11;

    /** Records what the controller tells the screen; starts recording when asked, as the screens do. */
    static final class ScreenRecorder implements KaraokePlayView {
        final List<String> events = new ArrayList<String>();
        final List<View> panels = new ArrayList<View>();
        KaraokeRemotePlayer controller;

        @Override public void onPanelClick(View view) { panels.add(view); }
        @Override public void onPlayError() { events.add("error"); }
        @Override public void onRecordDenied() { events.add("denied"); }
        @Override public void onRecordRequested() { events.add("recordRequested"); controller.startEngine(); }
        @Override public void onRecordResult(boolean recorded) { events.add("recordResult:" + recorded); }
        @Override public void onRecordStopped() { }
        @Override public void onViewTouched(View view) { }
        @Override public void onCompleted() { events.add("completed"); }
        @Override public void onDurationChanged(int dur) { events.add("duration:" + dur); }
        @Override public void onLoadingChanged(boolean loading) { }
        @Override public void onPaused() { }
        @Override public void onPlaying() { }
        @Override public void onProgress(int position) { }
        @Override public void onSourceChanged(MediaSource source) { events.add("source"); }
        @Override public void onStopped() { events.add("stopped"); }
    }

    File dir;

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        new File(AppSettings.tempDir).mkdirs();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A microphone that speaks in real time: 44.1 kHz mono 16-bit, filled with VOICE.
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
                return new ShadowAudioRecord.AudioRecordSource() {
                    @Override
                    public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                        java.util.Arrays.fill(buf, off, off + len, VOICE);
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

    /** One second of 44.1 kHz stereo 16-bit PCM with a ramp, the form the decoder stand-in reads. */
    byte[] writeSong(File file) throws Exception {
        byte[] pcm = new byte[176400];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(pcm);
        out.close();
        return pcm;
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

    static PlayParams params(String song, String lyrics) {
        ProgramModel program = new ProgramModel();
        program.id = "7";
        program.name = "song";
        PlayParams params = new PlayParams();
        params.model = program;
        params.audioOnly = true;
        params.audioPath = song;
        params.lyricPath = lyrics;
        return params;
    }

    interface Condition {
        boolean met();
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.met());
    }

    static byte[] head(String path, int n) throws Exception {
        byte[] out = new byte[n];
        FileInputStream in = new FileInputStream(path);
        int off = 0;
        while (off < n) {
            int r = in.read(out, off, n - off);
            if (r < 0) {
                break;
            }
            off += r;
        }
        in.close();
        return out;
    }

    @Test
    public void playsSongWithLyricsRecordsVoiceAndEncodesTheWork() throws Exception {
        File song = new File(dir, "song.pcm");
        final byte[] pcm = writeSong(song);
        final ScreenRecorder screen = new ScreenRecorder();
        final KaraokeRemotePlayer controller = new KaraokeRemotePlayer(RuntimeEnvironment.getApplication());
        screen.controller = controller;
        controller.setListener(screen);
        controller.setReady(true);

        controller.play(params(song.getPath(), copyLyrics().getPath()));

        // The lyrics are handed to the screen at once, their first line shown.
        assertEquals(1, screen.panels.size());
        TrcPlayView lyrics = (TrcPlayView) screen.panels.get(0);
        assertEquals("hello world", ((TextView) lyrics.findViewById(R.id.text_b)).getText().toString());

        // Decoded: the duration of the one-second song, then playback and the recording begin.
        waitFor(new Condition() {
            public boolean met() { return screen.events.contains("recordRequested"); }
        });
        int duration = -1;
        for (String event : screen.events) {
            if (event.startsWith("duration:")) {
                duration = Integer.parseInt(event.substring(9));
            }
        }
        // Whole 4096-byte frames of the one-second song: about 1000 ms.
        assertTrue(screen.events.toString(), duration >= 1000 && duration < 1050);
        assertTrue(controller.isRunning());
        Thread.sleep(300);

        controller.stopEngine();
        assertTrue(screen.events.contains("recordResult:false"));
        controller.stop();
        final File music = new File(AppSettings.musicDataFile);
        final File voice = new File(AppSettings.recordDataFile);
        waitFor(new Condition() {
            public boolean met() { return music.length() >= 10240 && voice.length() > 0; }
        });
        // What played is the song, unchanged; what was recorded is the voice.
        assertArrayEquals(java.util.Arrays.copyOf(pcm, 10240), head(music.getPath(), 10240));
        assertEquals(VOICE, head(voice.getPath(), 1)[0]);

        // Saving the work with a headset mixes the voice into the music and encodes the mix.
        final List<String> done = new ArrayList<String>();
        File work = new File(dir, "work.mp4");
        new VideoRecorder(RuntimeEnvironment.getApplication(), new OnEffectListener() {
            public void onError() { done.add("error"); }
            public void onFinished(String tag) { done.add(tag); }
            public void onProgress(String message) { }
        }, 0, 0, true, false).start(AppSettings.recordDataFile, work.getPath(), "Audio");
        waitFor(new Condition() {
            public boolean met() { return !done.isEmpty(); }
        });
        assertEquals("[Audio]", done.toString());
        assertTrue(work.length() > 44 + 8192);
        assertNotNull(head(work.getPath(), 4));
    }

    @Test
    public void aOneLineLyricShowsItsLineAndLeavesTheSecondRowEmpty() throws Exception {
        File song = new File(dir, "song.pcm");
        writeSong(song);
        File lyrics = new File(dir, "one.trc");
        FileOutputStream out = new FileOutputStream(lyrics);
        out.write("[offset:0]\n[00:00.200][300,300]hello world\n".getBytes("UTF-8"));
        out.close();
        ScreenRecorder screen = new ScreenRecorder();
        KaraokeRemotePlayer controller = new KaraokeRemotePlayer(RuntimeEnvironment.getApplication());
        screen.controller = controller;
        controller.setListener(screen);

        controller.play(params(song.getPath(), lyrics.getPath()));

        TrcPlayView view = (TrcPlayView) screen.panels.get(0);
        assertEquals("hello world", ((TextView) view.findViewById(R.id.text_b)).getText().toString());
        assertEquals("", ((TextView) view.findViewById(R.id.text_b_1)).getText().toString());
        controller.stop();
    }

    @Test
    public void missingSongFileReportsAPlayError() throws Exception {
        ScreenRecorder screen = new ScreenRecorder();
        KaraokeRemotePlayer controller = new KaraokeRemotePlayer(RuntimeEnvironment.getApplication());
        screen.controller = controller;
        controller.setListener(screen);

        controller.play(params(new File(dir, "missing.pcm").getPath(), copyLyrics().getPath()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.events.toString(), screen.events.contains("error"));
        assertTrue(screen.events.contains("stopped"));
    }
}
