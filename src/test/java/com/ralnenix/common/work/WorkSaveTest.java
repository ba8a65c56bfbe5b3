package com.ralnenix.common.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.ShadowKaraoke;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/**
 * After a recording: the save screen mixes the voice into the music and saves the work, which
 * then stands in My works and plays from there.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSaveTest {

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(AppSettings.storageRoot), 100000, 100000, 100000);
        new File(AppSettings.tempDir).mkdirs();
        new File(AppSettings.recordDir).mkdirs();
        // What the play screen left behind: six seconds of music (stereo) and of voice (mono).
        write(AppSettings.musicDataFile, 6 * 176400, (byte) 0x20);
        write(AppSettings.recordDataFile, 6 * 88200, (byte) 0x11);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    static void write(String path, int length, byte value) throws Exception {
        byte[] data = new byte[length];
        java.util.Arrays.fill(data, value);
        FileOutputStream out = new FileOutputStream(path);
        out.write(data);
        out.close();
    }

    static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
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

    @Test
    public void savedWorkStandsInMyWorksAndPlays() throws Exception {
        // The play screen opens the save screen the way KaraokePlayFragment2.saveRecording does.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ProgramModel program = new ProgramModel();
        program.id = "7";
        program.name = "song";
        WorkPlaySaveActivity.start(player, program, false, false, 0, 6000, false);
        Intent intent = shadowOf(player).getNextStartedActivity();
        WorkPlaySaveActivity saveScreen = Robolectric.buildActivity(WorkPlaySaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final WorkFragment fragment = find(saveScreen, WorkFragment.class);
        assertNotNull(fragment);

        // Save, then the audio version in the save menu.
        fragment.saveButton.titleView.getView().performClick();
        new IndexOptionCallback(fragment).onItemClick(0);
        waitFor(new Condition() {
            public boolean met() { return fragment.audioPath != null && fragment.playMode == 1 && new File(fragment.audioPath).length() > 44; }
        });
        // The mix is ready; the share dialog's "just save".
        new SeekBarCallback(fragment, 0).onCancel();
        assertTrue(fragment.audioSaved);

        // My works lists it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkListFragment works = new WorkListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList items = works.listView.getItems();
        assertEquals(1, items.size());
        WorkModel saved = (WorkModel) items.get(0);
        assertEquals("song", saved.name);
        assertEquals(fragment.audioPath, saved.path);

        // Tapping it opens the works player, which plays it.
        works.onItemClick2(null, items, 0, null);
        Intent playIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkPlayActivity.class.getName(), playIntent.getComponent().getClassName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.path), new ShadowMediaPlayer.MediaInfo(6000, 0));
        WorkPlayActivity playScreen = Robolectric.buildActivity(WorkPlayActivity.class, playIntent).setup().get();
        final WorkPlayFragment play = find(playScreen, WorkPlayFragment.class);
        waitFor(new Condition() {
            public boolean met() { return play.playState == 1; }
        });
    }
}
