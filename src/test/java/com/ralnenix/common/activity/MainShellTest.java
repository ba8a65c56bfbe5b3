package com.ralnenix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.mvlib.IMusicSearchActivity;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main shell as the splash opens it: four bottom tabs (live, songs, community, me), songs shown
 * first, a tap on a tab shows its page and hides the others; the links that ExportedActivity hands
 * on (angelkaraokeweb:// with ?to=live|ksong|activity|search, the IMusic search action) pick the
 * tab or open the search (which opens on a fresh start); the first Back only warns.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/start");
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

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The intent ExportedActivity forwards for a link or action while the app is not running. */
    static Intent forwarded(String action, String link) {
        AppSettings.enableFlag = true;
        Intent intent = new Intent(action, link == null ? null : Uri.parse(link));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ExportedActivity.class);
        ExportedActivity exported = Robolectric.buildActivity(ExportedActivity.class, intent).setup().get();
        Intent next = shadowOf(exported).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(action, next.getStringExtra("_action"));
        // The splash hands the same intent on to MainActivity.
        next.setClass(exported, MainActivity.class);
        return next;
    }

    static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                assertNull("one page at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void fourTabsSwitchPages() {
        MainActivity activity = start(new Intent());
        String[] titles = activity.getResources().getStringArray(R.array.main_bottom_text_str);
        assertEquals(4, titles.length);
        for (int i = 0; i < 4; i++) {
            View tab = activity.findViewById(1000 + i);
            assertNotNull(tab);
            assertEquals(titles[i], ((TextView) activity.tabBar.labels[i].getView()).getText().toString());
        }
        assertSame(activity.ksongPage, shown(activity));

        activity.findViewById(1000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.playerView);
        assertSame(activity.playerView, shown(activity));

        activity.findViewById(1002).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.activityPage, shown(activity));

        activity.findViewById(1003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.drawerListener, shown(activity));

        activity.findViewById(1001).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.ksongPage, shown(activity));
    }

    @Test
    public void linksPickTheTabOrOpenTheSearch() {
        MainActivity live = start(forwarded(Intent.ACTION_VIEW, "angelkaraokeweb://?to=live"));
        assertSame(live.playerView, shown(live));

        MainActivity activities = start(forwarded(Intent.ACTION_VIEW, "angelkaraokeweb://?to=activity"));
        assertSame(activities.activityPage, shown(activities));

        MainActivity search = start(forwarded(Intent.ACTION_VIEW, "angelkaraokeweb://?to=search&singer_name=Lin&song_name=Rain"));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(IMusicSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isZTE", false));
        assertEquals("Lin", opened.getStringExtra("singer_name"));
        assertEquals("Rain", opened.getStringExtra("song_name"));
        // On a fresh start the search screen is the first to start the effects engine.
        ReflectionHelpers.setStaticField(AudioEffectManager.class, "engine", null);
        Robolectric.buildActivity(IMusicSearchActivity.class, opened).setup();

        MainActivity imusic = start(forwarded("android.intent.action.Ralnenix.IMusic.Search", null));
        opened = shadowOf(imusic).getNextStartedActivity();
        assertEquals(IMusicSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertSame(imusic.ksongPage, shown(imusic));
    }

    @Test
    public void firstBackOnlyWarns() {
        MainActivity activity = start(new Intent());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.back), ((TextView) ((ViewGroup) toast).getChildAt(0)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
