package com.ralnenix.common.mvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.notification.BootServices;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The K-song tab as the main shell shows it first: its online sub-tab asks getCategory.action for
 * the top song lists (parentId 0) and lists each of the reply's lists in its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSongListsTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/songs");
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
        AppSettings.enableFlag = true;
        ShadowKaraoke.setCheck(1);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    @Test
    public void onlineTabListsTheServersSongLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        OnlineFragment online = null;
        for (int i = 0; i < 300 && (online == null || online.gridPanel == null || online.gridPanel.adapter.getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MvLibraryPage) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        if (page instanceof OnlineFragment) online = (OnlineFragment) page;
                    }
                }
            }
        }
        assertNotNull(online);
        String asked = server.requests("/tlcysns/content/getCategory.action").get(0).request;
        assertTrue(asked, asked.contains("\"parentId\":0"));
        assertEquals(2, online.gridPanel.adapter.getCount());
        assertEquals("Oldies", ((JsonWrapper) online.gridPanel.adapter.getItem(0)).getString("name"));
        assertEquals("Duets", ((JsonWrapper) online.gridPanel.adapter.getItem(1)).getString("name"));
    }

    @Test
    public void closingTheScreenStopsTheBannerScroll() throws Exception {
        List<Thread> earlier = bannerScrollThreads();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        List<Thread> banner = new ArrayList<Thread>();
        for (int i = 0; i < 300 && banner.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            banner = bannerScrollThreads();
            banner.removeAll(earlier);
        }
        assertEquals("the banner of the loaded song lists scrolls", 1, banner.size());
        main.pause().stop().destroy();
        for (int i = 0; i < 300 && banner.get(0).isAlive(); i++) {
            Thread.sleep(10);
        }
        assertFalse("a scroll thread still holds the closed screen's banner", banner.get(0).isAlive());
    }

    /** The threads now running the song-list banner's auto-scroll loop. */
    private static List<Thread> bannerScrollThreads() {
        List<Thread> found = new ArrayList<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().equals(MvBannerScrollTask.class.getName())) {
                    found.add(t.getKey());
                }
            }
        }
        return found;
    }
}
