package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Song search (IMusicSearchActivity hosts SongSearchFragment): an empty keyword only asks for one,
 * a song name is sent as keyWord to search.action and the matching songs become rows; a search
 * with no match shows the no-data hint.
 */
@RunWith(RobolectricTestRunner.class)
public class SongSearchTest {
    StandInServer server;
    File data;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        data = Files.createTempDirectory("song-search").toFile();
        server = StandInServer.start(data);
        HostProvider.baseUrl = server.baseUrl();
        // The download service the screens' rows bind to, as the app runs it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowKaraoke.setCheck(0);
    }

    void answer(String json) throws Exception {
        File f = new File(data, "tlcysns/content/search.action.json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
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

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    static void enter(EditText input, String text) {
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void songNameFindsMatchingRows() throws Exception {
        answer("{\"result\":1,\"songs\":[{\"songid\":\"11\",\"name\":\"Moon River\",\"singer\":\"Andy\",\"pindex\":\"M\",\"singerid\":\"3\",\"ismv\":1,\"ismusic\":1}]}");
        IMusicSearchActivity activity = Robolectric.buildActivity(IMusicSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        EditText input = find(root, EditText.class);
        final ListView list = find(root, ListView.class);

        enter(input, "  ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ss_gjz), toastText());
        assertTrue(server.requests("/tlcysns/content/search.action").isEmpty());

        enter(input, "Moon");
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        String asked = server.requests("/tlcysns/content/search.action").get(0).request;
        assertTrue(asked, asked.contains("\"keyWord\":\"Moon\""));
        // The row the list shows for the first result, and the song it is bound to.
        ProgramModel row = (ProgramModel) ((ItemAdapter) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).getTag()).data;
        assertEquals("Moon River", row.name);
        assertEquals("Andy", row.singer);

        answer("{\"result\":1,\"songs\":[]}");
        enter(input, "Nothing");
        idleUntil(() -> server.requests("/tlcysns/content/search.action").size() == 2 && toastText() != null
                && toastText().equals(RuntimeEnvironment.getApplication().getString(R.string.seach_no_data)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.seach_no_data), toastText());
    }
}
