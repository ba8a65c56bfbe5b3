package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.download.DownloadDbHelper;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.ui.list.SideBar;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Filter by letter (the local tab's menu, first entry: MvScreeningActivity hosts LetterIndexFragment):
 * the downloaded songs are listed by the initial of their pindex with "#" last, the side bar offers
 * the initials present, a touch on one scrolls to its group, and the singers without an image are
 * asked of getSingerImage.action.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterFilterTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        server = StandInServer.startWithResource("server/songs");
        HostProvider.baseUrl = server.baseUrl();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppUtils.ensureDirectory(AppSettings.downloadDir);
        AppSettings.enableFlag = true;
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowKaraoke.setCheck(0);
    }

    static void store(String id, String name, String pindex, String singerId) {
        ProgramModel song = new ProgramModel();
        song.id = id;
        song.name = name;
        song.singer = "Singer " + singerId;
        song.singerId = singerId;
        song.pindex = pindex;
        song.playState = -1;
        song.mode = 1;
        DownloadDbHelper.insertAudio(song);
    }

    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static <T extends View> List<T> findAll(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void songsGroupByInitialAndSideBarJumps() throws Exception {
        store("8001", "Blue", "BL", "31");
        store("8002", "Apple", "ap", "33");
        store("8003", "Bird", "BD", "31");
        for (int i = 0; i < 8; i++) {
            store("810" + i, "199" + i, "199" + i, "32");
        }
        BootServices.prepare();
        DownloadController controller = DownloadController.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && (controller.getDownloadList() == null || controller.getDownloadList().size() < 11); i++) {
            idle(1);
        }

        // As MvScreeningActivity.launch starts it from the local tab's menu: no extras.
        MvScreeningActivity activity = Robolectric.buildActivity(MvScreeningActivity.class).setup().get();
        idle(10);
        LetterIndexFragment fragment = (LetterIndexFragment) activity.getSupportFragmentManager().getFragments().get(0);
        List<String> order = new ArrayList<String>();
        for (Object o : fragment.listPanel.getItems()) {
            order.add(((ProgramModel) o).name.substring(0, 1));
        }
        assertEquals(java.util.Arrays.asList("A", "B", "B", "1", "1", "1", "1", "1", "1", "1", "1"), order);
        assertArrayEquals(new String[] {"A", "B", "#"}, SideBar.INDEX_LETTERS);

        // A touch on the bar's middle slot ("B") scrolls the list to the group's first row.
        SideBar bar = fragment.letterBar;
        ListView list = fragment.listPanel.getListView();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        idle(5);
        assertEquals(1, list.getFirstVisiblePosition());

        // Every singer without an image is asked for, and the replies reach the songs.
        for (int i = 0; i < 100 && server.requests("/tlcysns/content/getSingerImage.action").isEmpty(); i++) {
            idle(1);
        }
        String asked = server.requests("/tlcysns/content/getSingerImage.action").get(0).request;
        assertTrue(asked, asked.contains("\"songid\":\"[33,31,31,32,"));
        ProgramModel apple = (ProgramModel) fragment.listPanel.getItems().get(0);
        for (int i = 0; i < 100 && apple.singerImage == null; i++) {
            idle(1);
        }
        assertEquals("http://images.example/33.jpg", apple.singerImage);
    }
}
