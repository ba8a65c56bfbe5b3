package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.mvlib.preview.PreviewActivity;
import com.ralnenix.common.mvlib.preview.PreviewSong;
import com.ralnenix.common.play.VideoPlayer;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.PreviewPlayListener;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Song preview (PreviewPlayListener's first menu entry on an MV song starts PreviewActivity): the
 * player asks getSongUrl.action for the song's address and plays it, and the list below asks
 * getSameMv.action for the song's cover versions and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SongPreviewTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = StandInServer.startWithResource("server/songs");
        HostProvider.baseUrl = server.baseUrl();
        // The download service the rows bind to, as the app runs it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/501.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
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

    void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void previewPlaysTheSongAndListsItsCovers() throws Exception {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        ProgramModel song = new ProgramModel();
        song.id = "501";
        song.sourceId = "9";
        song.name = "Moon River";
        song.isMv = 1;
        new PreviewPlayListener(menuHost, song, null).onItemClick(0);
        Intent started = shadowOf(menuHost).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());

        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        final ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String covers = server.requests("/tlcysns/maiba/getSameMv.action").get(0).request;
        assertTrue(covers, covers.contains("\"mvid\":\"501\"") && covers.contains("\"ismv\":2"));

        String asked = server.requests("/tlcysns/content/getSongUrl.action").get(0).request;
        assertTrue(asked, asked.contains("\"songId\":\"501\"") && asked.contains("\"primeId\":\"9\"") && asked.contains("\"type\":2"));
        com.ralnenix.common.mvlib.preview.PreviewFragment fragment =
                (com.ralnenix.common.mvlib.preview.PreviewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final VideoPlayer player = (VideoPlayer) fragment.playController;
        idleUntil(() -> "http://media.example/501.mp4".equals(((PreviewSong) player.getSource()).getUrl()) && player.mediaPlayer != null
                && player.mediaPlayer.isPlaying());
        MediaPlayer media = player.mediaPlayer;
        assertEquals(DataSource.toDataSource("http://media.example/501.mp4"), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());
    }
}
