package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.profile.OtherPersonHomePageActivity;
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
 * Chorus lists and search (ChorusActivity hosts MvTabFragment, as ChorusActivity.launch starts it
 * outside a live room): the hot page asks maibaChorus.action for the first 30 hot choruses and lists
 * them; the second page loads its own list once selected; its search bar opens SearchChorusActivity,
 * where a keyword goes to findChorus.action and the matches become rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChorusTest {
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

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static ProgramModel row(ListView list, int i) {
        return (ProgramModel) DownloadedSongLocalTabTest.row(list, i).data;
    }

    void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void chorusPagesListAndSearchFinds() throws Exception {
        ChorusActivity activity = Robolectric.buildActivity(ChorusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final MvTabFragment tabs = (MvTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final ListView hot = find(tabs.hotFragment.getView(), ListView.class);
        idleUntil(() -> rows(hot) == 2);
        String asked = server.requests("/tlcysns/maiba/maibaChorus.action").get(0).request;
        assertTrue(asked, asked.contains("\"key\":\"hot\"") && asked.contains("\"start\":0") && asked.contains("\"type\":1"));
        assertEquals(2, rows(hot));
        assertEquals("Duet One", row(hot, 0).name);
        assertEquals("Kim", row(hot, 0).singer);
        // Tapping a chorus's avatar opens its singer's home page.
        MicProgramItemView first = (MicProgramItemView) DownloadedSongLocalTabTest.row(hot, 0);
        first.avatarView.getView().performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherPersonHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(77, home.getIntExtra("other_user_id", 0));

        tabs.onTabSelected(1);
        final ListView maiba = find(tabs.chorusFragment.getView(), ListView.class);
        idleUntil(() -> rows(maiba) == 2);
        assertEquals(2, server.requests("/tlcysns/maiba/maibaChorus.action").size());
        assertEquals(2, rows(maiba));

        // The maiba page's search bar opens the chorus search.
        tabs.chorusFragment.onClick(tabs.chorusFragment.searchButton.getView());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchChorusActivity.class.getName(), started.getComponent().getClassName());
        SearchChorusActivity search = Robolectric.buildActivity(SearchChorusActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = find(search.getWindow().getDecorView(), EditText.class);
        final ListView found = find(search.getWindow().getDecorView(), ListView.class);
        input.setText("Duet");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idleUntil(() -> rows(found) == 1);
        String searched = server.requests("/tlcysns/maiba/findChorus.action").get(0).request;
        assertTrue(searched, searched.contains("\"keyword\":\"Duet\"") && searched.contains("\"start\":0"));
        assertEquals("705", row(found, 0).id);
        assertEquals("Duet Five", row(found, 0).name);
        assertEquals("Park", row(found, 0).singer);
    }
}
