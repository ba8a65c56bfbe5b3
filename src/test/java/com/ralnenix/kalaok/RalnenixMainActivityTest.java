package com.ralnenix.kalaok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.ralnenix.dc.CategoryProgramDC;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class RalnenixMainActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/legacy");
        HostProvider.baseUrl = server.baseUrl();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The splash, then the main layout: help on the first start, home from the bottom buttons. */
    @Test
    public void opensOnHelpThenHome() throws Exception {
        ActivityController<RalnenixMainActivity> controller = Robolectric.buildActivity(RalnenixMainActivity.class).setup();
        final RalnenixMainActivity activity = controller.get();
        idleUntil(() -> activity.dcEngineContener != null);
        assertNotNull(activity.dcEngineContener);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(content.findViewById(R.id.to_home));
        assertSame(activity.assistManager, activity.currentManager);
        assertSame(activity.assistManager.getMainDC(), activity.dcEngineContener.getChildAt(0));

        content.findViewById(R.id.to_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.categoryManager, activity.currentManager);
        assertSame(activity.categoryManager.getMainDC(), activity.dcEngineContener.getChildAt(0));
        // The check-in ran against the stand-in and took its user id.
        idleUntil(() -> Configs.isCheckin);
        assertEquals(1, server.requests("/tlcy/user/commonmessage.action").size());
    }

    /** A song search from the home screen shows the stand-in's results on a results page. */
    @Test
    public void searchShowsResults() throws Exception {
        final RalnenixMainActivity activity = Robolectric.buildActivity(RalnenixMainActivity.class).setup().get();
        idleUntil(() -> activity.dcEngineContener != null);
        activity.findViewById(R.id.to_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.cgScEdit)).setText("moon");
        activity.findViewById(R.id.cgScButton).performClick();
        final ViewAnimator home = activity.categoryManager.getMainDC();
        idleUntil(() -> home.getChildCount() == 2);
        assertTrue(home.getCurrentView() instanceof CategoryProgramDC);
        ListView results = (ListView) home.getCurrentView().findViewById(R.id.listview);
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("moon", new JSONObject(server.requests("/tlcy/content/searchsong.action").get(0).request).getString("keyword"));
    }

    /** A category with no songs yet opens on an empty song page. */
    @Test
    public void emptyCategoryOpens() throws Exception {
        final RalnenixMainActivity activity = Robolectric.buildActivity(RalnenixMainActivity.class).setup().get();
        idleUntil(() -> activity.dcEngineContener != null);
        activity.findViewById(R.id.to_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> gallery = (AdapterView<?>) activity.findViewById(R.id.examplegallery);
        gallery.performItemClick(null, 0, gallery.getAdapter().getItemId(0));
        final ViewAnimator home = activity.categoryManager.getMainDC();
        idleUntil(() -> home.getChildCount() == 2);
        assertTrue(home.getCurrentView() instanceof CategoryProgramDC);
        assertEquals(0, ((ListView) home.getCurrentView().findViewById(R.id.listview)).getAdapter().getCount());
    }
}
