package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Cover versions of one song (FanChangActivity, as the UGC player's menu launches it: a song with
 * upType 0, ismv 1 and the work's id): the page asks getSameMv.action for that id, heads the list
 * with the reply's song and lists the users' recordings; a tap on a recording's cover plays the list
 * from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverVersionsTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = StandInServer.startWithResource("server/songs");
        HostProvider.baseUrl = server.baseUrl();
        // The download service the header binds to, as the app runs it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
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
    public void coversOfOneSongListAndPlay() throws Exception {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ProgramModel song = new ProgramModel();
        song.name = "Covers";
        FanChangActivity.launch(player, song, 1, "4242");
        Intent started = shadowOf(player).getNextStartedActivity();
        FanChangActivity activity = Robolectric.buildActivity(FanChangActivity.class, started).setup().get();
        final ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        String asked = server.requests("/tlcysns/maiba/getSameMv.action").get(0).request;
        assertTrue(asked, asked.contains("\"mvid\":\"4242\"") && asked.contains("\"ismv\":1") && asked.contains("\"isTop\":1"));
        SameMvFragment fragment = activity.fragment;
        assertEquals("501", fragment.currentProgram.id);
        assertEquals("Moon River", ((TextView) fragment.subtitleText.getView()).getText().toString());
        assertEquals("Andy", ((TextView) fragment.titleText.getView()).getText().toString());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The first recording's cover: the player opens on the loaded list at that recording.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        SameMvItemHolder holder = (SameMvItemHolder) ((ItemAdapter) row.getTag());
        holder.coverImage.getView().performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(UgcPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("index", -1));
        ArrayList played = (ArrayList) play.getSerializableExtra("list");
        assertEquals(2, played.size());
        assertEquals("9001", ((JsonWrapper) played.get(0)).getString("id"));
    }
}
