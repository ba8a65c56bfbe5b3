package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnenix.common.play.karaoke.KaraokePlayActivity;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.libs.ShadowKaraoke;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Singing the phone's own music (PhoneAccompanyActivity hosts LocalMusicFragment, as
 * PhoneAccompanyActivity.launch starts it): the phone's music from MediaStore is listed, leaving out
 * recordings ("tmp") and the app's own files; a song with a lyric file beside it in i音乐/lyric takes
 * it; the sing menu starts the karaoke player on the phone's file, and refuses an .ape file.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneMusicTest {
    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static SongItemView row(ListView list, int i) {
        return (SongItemView) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).getTag();
    }

    /** Taps the sing button of a row and the menu's first entry (solo). */
    static void singSolo(SongItemView row) {
        row.singButton.getView().performClick();
        ChoiceDialog menu = (ChoiceDialog) ShadowDialog.getLatestDialog();
        menu.itemContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The phone's media store: the audio rows it holds, answered in the columns asked for. */
    public static class PhoneMedia extends ContentProvider {
        static java.util.List<Object[]> rows = new java.util.ArrayList<Object[]>();
        static final String[] COLUMNS = {"_id", "title", "_data", "album", "artist", "artist_id", "duration"};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[Arrays.asList(COLUMNS).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void add(String id, String title, String path, String artist) {
        PhoneMedia.rows.add(new Object[] {id, title, path, "Album", artist, "5", "180000"});
    }

    @Test
    public void phoneSongsListAndSingFromTheirFile() throws Exception {
        String music = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/";
        File lyric = new File(Environment.getExternalStorageDirectory(), "i音乐/lyric/Yesterday-Band.lrc");
        lyric.getParentFile().mkdirs();
        lyric.createNewFile();
        // The phone's music as the media store holds it.
        PhoneMedia.rows.clear();
        add("11", "Yesterday", music + "yesterday.mp3", "Band");
        add("12", "tmp 0412", music + "tmp0412.mp3", "Me");
        add("13", "My work", music + "Ralnenix/work.mp3", "Me");
        add("14", "Monkey", music + "monkey.ape", "Zoo");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneMedia());

        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneAccompanyActivity.launch(menuHost);
        Intent started = shadowOf(menuHost).getNextStartedActivity();
        PhoneAccompanyActivity activity = Robolectric.buildActivity(PhoneAccompanyActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);

        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ProgramModel yesterday = (ProgramModel) row(list, 0).data;
        assertEquals("Yesterday", yesterday.name);
        assertEquals("Band", yesterday.singer);
        assertEquals(lyric.getPath(), yesterday.lrcPath);
        ProgramModel monkey = (ProgramModel) row(list, 1).data;
        assertEquals("Monkey", monkey.name);
        assertNull(monkey.lrcPath);

        singSolo(row(list, 0));
        Intent sing = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaraokePlayActivity.class.getName(), sing.getComponent().getClassName());
        assertTrue(sing.getBooleanExtra("fromPhone", false));
        assertEquals(music + "yesterday.mp3", ((ProgramModel) sing.getParcelableExtra("model")).path);

        singSolo(row(list, 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refusal is the only toast of the run.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
