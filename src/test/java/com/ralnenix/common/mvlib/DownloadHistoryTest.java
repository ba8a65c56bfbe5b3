package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Download history (the local tab's menu, third entry, for a signed-in user: DownloadHistoryActivity
 * hosts TabbedMvLibraryFragment): the songs page lists what downInfo.action answers for the first
 * page (id 0, 30 rows, type 2); the second page loads only once it is selected.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHistoryTest {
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
    public void songsPageListsDownloadsAndSecondPageLoadsOnSelect() throws Exception {
        // As DownloadHistoryActivity.launch starts it: no extras.
        DownloadHistoryActivity activity = Robolectric.buildActivity(DownloadHistoryActivity.class).setup().get();
        final TabbedMvLibraryFragment pages = activity.historyFragment;
        final ListView list = find(pages.firstTabFragment.getView(), ListView.class);
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        String asked = server.requests("/tlcysns/downpay/downInfo.action").get(0).request;
        assertTrue(asked, asked.contains("\"id\":0") && asked.contains("\"length\":30") && asked.contains("\"type\":2"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ProgramModel first = (ProgramModel) ((ItemAdapter) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).getTag()).data;
        assertEquals("61", first.id);
        assertEquals("Moon River", first.name);
        assertEquals("Andy", first.singer);

        assertFalse(pages.secondTabFragment.isLoaded());
        pages.onTabSelected(1);
        idleUntil(() -> pages.secondTabFragment.isLoaded());
        assertTrue(pages.secondTabFragment.isLoaded());
    }
}
