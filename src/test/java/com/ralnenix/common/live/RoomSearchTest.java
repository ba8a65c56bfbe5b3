package com.ralnenix.common.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenix.karaoke.utils.AppSettings;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Room search (SearchRoomFragment): Enter in the search field sends the trimmed keyword to
 * /tlcysns/room/searchRoom.action and the rooms of the reply become rows; an empty keyword only
 * prompts and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSearchTest {
    private StandInServer server;
    private FragmentActivity activity;
    private SearchRoomFragment fragment;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/room-search");
        HostProvider.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new SearchRoomFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    private void enter(String text) {
        EditText input = find(fragment.getView(), EditText.class).get(0);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void enterSearchesTheKeywordAndListsTheRooms() throws Exception {
        enter("  duet ");
        ListView list = find(fragment.getView(), ListView.class).get(0);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String sent = server.requests("/tlcysns/room/searchRoom.action").get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"text\":\"duet\"") && sent.contains("\"start\":0") && sent.contains("\"size\":100"));
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        List<String> row = texts(adapter.getView(0, null, list));
        assertTrue(row.toString(), row.contains("Duet corner"));
        assertTrue(row.toString(), row.get(row.indexOf("Duet corner") + 1).startsWith("7"));
    }

    @Test
    public void anEmptyKeywordPromptsAndSendsNothing() {
        enter("   ");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getLatestToast() != null);
        assertEquals(0, server.requests("/tlcysns/room/searchRoom.action").size());
    }

    static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        for (TextView t : find(v, TextView.class)) out.add(t.getText().toString());
        return out;
    }
}
