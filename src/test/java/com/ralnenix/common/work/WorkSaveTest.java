package com.ralnenix.common.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.common.play.karaoke.KaraokePlayActivityTest;
import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/**
 * An a cappella take sung from Songs > Local: the play screen plays its silent clip and records the
 * voice until Stop with no thread dying, the save screen's Save offers the audio version and saves
 * it, and the work stands in Songs > Works and plays from there.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSaveTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    StandInServer server;
    final List<Throwable> thrown = new ArrayList<Throwable>();
    final ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        public void onAudioDataWritten(AudioTrack track, byte[] pcm, AudioFormat format) {
            try {
                Thread.sleep(pcm.length / 176);
            } catch (InterruptedException e) {
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(data.getRoot());
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
        ShadowKaraoke.setCheck(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot), 100000, 100000, 100000);
        new File(AppSettings.tempDir).mkdirs();
        new File(AppSettings.recordDir).mkdirs();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                thrown.add(e);
            }
        });
        // A speaker that plays in real time (44.1 kHz stereo 16-bit), as the phone's track does.
        ShadowAudioTrack.addAudioDataListener(speaker);
        KaraokePlayActivityTest.microphone();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    interface Condition {
        boolean met();
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.met());
    }

    public static TextView label(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the control labelled text: the label itself, or the button above it. */
    public static void tap(View root, String text) {
        View view = label(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).hasOnClickListeners()) {
                    view = parent.getChildAt(i);
                }
            }
            if (!view.hasOnClickListeners()) {
                view = parent;
            }
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    public static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    @Test
    public void aCappellaTakeIsSavedListedInWorksAndPlays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(screen(main), "Local");
        // The a cappella entry heads the local list; its Sing opens the play screen.
        tap(screen(main), "Sing");
        Intent sing = shadowOf(main).getNextStartedActivity();
        assertEquals(KaraokePlayActivity.class.getName(), sing.getComponent().getClassName());
        KaraokePlayActivity player = Robolectric.buildActivity(KaraokePlayActivity.class, sing).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // An earlier take's file would meet the wait below before this recording starts.
        final File voice = new File(AppSettings.recordDataFile);
        voice.delete();
        tap(screen(player), "Record");
        waitFor(new Condition() {
            public boolean met() { return voice.length() > 2 * 44100 * 6; }
        });
        // Stop ends the run; no thread of the player died on the way.
        tap(screen(player), "Stop");
        Thread.sleep(300);
        assertEquals(new ArrayList<Throwable>(), thrown);
        Intent save = shadowOf(player).getNextStartedActivity();
        assertEquals(WorkPlaySaveActivity.class.getName(), save.getComponent().getClassName());
        WorkPlaySaveActivity saveScreen = Robolectric.buildActivity(WorkPlaySaveActivity.class, save).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tap(screen(saveScreen), "Save");
        tap(dialog(), "Save audio version");
        // The take is encoded; the share sheet's "Save" keeps it in My works.
        waitFor(new Condition() {
            public boolean met() { return ShadowDialog.getLatestDialog() instanceof com.ralnenix.common.widget.ChoiceDialog; }
        });
        int before = WorkRepository.getInstance().queryWorks().size();
        tap(dialog(), "Save");

        tap(screen(main), "Works");
        WorkListFragment works = find(main, WorkListFragment.class);
        assertEquals(before + 1, works.listView.getItems().size());
        WorkModel saved = (WorkModel) works.listView.getItems().get(0);
        assertEquals("A cappella", saved.name);
        // Tapping it opens the works player, which plays it.
        ListView rows = ((TlcyPullList) works.listView.getView()).getListView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent playIntent = shadowOf(main).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.path), new ShadowMediaPlayer.MediaInfo(7000, 0));
        WorkPlayActivity playScreen = Robolectric.buildActivity(WorkPlayActivity.class, playIntent).setup().get();
        final WorkPlayFragment play = find(playScreen, WorkPlayFragment.class);
        waitFor(new Condition() {
            public boolean met() { return play.playState == 1; }
        });
    }
}
