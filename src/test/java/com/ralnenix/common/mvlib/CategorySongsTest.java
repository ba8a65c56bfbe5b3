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
 * A category's songs (CategoryActivity, as CategoryActivity.launch starts it): the page asks
 * getCategory.action for the category's id and lists the songs of the reply, titled with the
 * category's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySongsTest {
    StandInServer server;
    File data;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        data = Files.createTempDirectory("song-category").toFile();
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
        File f = new File(data, "tlcysns/content/getCategory.action.json");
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
    public void categoryOpensItsSongs() throws Exception {
        answer("{\"result\":1,\"type\":0,\"isSort\":0,\"content\":[{\"id\":\"21\",\"name\":\"Moon River\",\"artist\":\"Andy\"},{\"id\":\"22\",\"name\":\"Blue Moon\",\"artist\":\"Lee\"}]}");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        intent.putExtra("id", 7);
        intent.putExtra("name", "Oldies");
        intent.putExtra("vflag", 0);
        intent.putExtra("isTop", false);
        intent.putExtra("isCheck", false);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        final ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        String asked = server.requests("/tlcysns/content/getCategory.action").get(0).request;
        assertTrue(asked, asked.contains("\"parentId\":7"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ProgramModel first = (ProgramModel) ((ItemAdapter) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).getTag()).data;
        assertEquals("Moon River", first.name);
        assertEquals("Andy", first.singer);
    }
}
