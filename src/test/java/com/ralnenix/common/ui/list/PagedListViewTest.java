package com.ralnenix.common.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.common.live.SearchRoomItemView;
import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The paged room list as the live tab builds it (a PagedListView whose data source names
 * /tlcysns/room/roomList.action and the roomList key, rows of SearchRoomItemView): startLoad sends
 * the request through NetworkListLoader to the server stand-in and the reply's rooms are bound into
 * rows; a result-0 reply reaches the list's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListViewTest {
    private StandInServer server;
    private Activity activity;

    /** The data source the live tab's room list is: path, list key, paging params, row factory. */
    final class RoomSource implements ListDataSource {
        public JsonWrapper findItem(ArrayList items) {
            JsonWrapper params = new JsonWrapper();
            params.putInt("start", items.size());
            params.putInt("size", 30);
            return params;
        }

        public JsonWrapper getCurrentItem() {
            return findItem(new ArrayList());
        }

        public String getSearchKeyword() {
            return "/tlcysns/room/roomList.action";
        }

        public String getListType() {
            return "roomList";
        }

        public ItemAdapter createViewHolder() {
            return new SearchRoomItemView(activity);
        }
    }

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    private PagedListView load() throws InterruptedException {
        HostProvider.baseUrl = server.baseUrl();
        PagedListView list = new PagedListView(activity, 1, new RoomSource());
        activity.setContentView(list.getView(), new ViewGroup.LayoutParams(-1, -1));
        list.startLoad();
        // Volley answers on its own threads and delivers on the main looper.
        for (int i = 0; i < 200 && list.items.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    @Test
    public void startLoadBindsTheServersRoomsIntoRows() throws Exception {
        server = StandInServer.startWithResource("server/core");
        PagedListView list = load();

        String sent = server.requests("/tlcysns/room/roomList.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"start\":0") && sent.contains("\"size\":30"));
        ListView listView = ((TlcyPullList) list.getView()).getListView();
        ListAdapter adapter = listView.getAdapter();
        assertEquals(2, adapter.getCount());
        List<String> row = texts(adapter.getView(0, null, listView));
        assertTrue(row.toString(), row.contains("Evening songs"));
        assertTrue(row.toString(), row.get(row.indexOf("Evening songs") + 1).startsWith("12"));
        assertTrue(texts(adapter.getView(1, null, listView)).contains("Duets"));
    }

    @Test
    public void aResultZeroReplyShowsItsMessage() throws Exception {
        server = StandInServer.start(Files.createTempDirectory("empty").toFile());
        PagedListView list = load();

        // AppUtils.showToast puts the message in its own view.
        assertEquals("[stand-in has no data for /tlcysns/room/roomList.action]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals(0, list.items.size());
    }

    @Test
    public void aReplyWithoutTheListShowsAnEmptyListAndNoError() throws Exception {
        File data = Files.createTempDirectory("nolist").toFile();
        new File(data, "tlcysns/room").mkdirs();
        Files.write(new File(data, "tlcysns/room/roomList.action.json").toPath(), "{\"result\":1}".getBytes("UTF-8"));
        server = StandInServer.start(data);
        PagedListView list = load();

        assertEquals(1, server.requests("/tlcysns/room/roomList.action").size());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, list.items.size());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
