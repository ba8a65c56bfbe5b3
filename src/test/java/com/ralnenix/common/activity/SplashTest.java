package com.ralnenix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.notification.BootServices;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.b.AnalyticsTest;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;
import com.talmetec.ServerUrls;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash as the launcher starts it: the licence check stops it at the "not an official copy"
 * dialog; behind the check, a first run passes the first-use tip, authenticates with the server
 * and shows the four-page guide, whose start button leads to MainActivity; a later run goes to
 * MainActivity after the splash delay, with the splash's analytics session resumed as it starts
 * and paused as it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/start");
        HostProvider.baseUrl = server.baseUrl();
        BootServices.prepare();
    }

    @After
    public void tearDown() {
        AppSettings.analyticsEnabled = false;
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    public static WelcomActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(WelcomActivity.class, intent).setup().get();
    }

    /** Runs the main looper (delayed messages too) while the background start work delivers to it. */
    public static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View clickable(View view) {
        if (view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void refusedLicenceStopsAtTheDialog() throws Exception {
        WelcomActivity activity = launch();
        settle(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), activity.getString(R.string.daoban_tip)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.requests().isEmpty());

        find(dialog.getWindow().getDecorView(), activity.getString(R.string.zb_gb)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunShowsTheTipAndTheGuideThenMain() throws Exception {
        ShadowKaraoke.setCheck(1);
        WelcomActivity activity = launch();
        Context context = RuntimeEnvironment.getApplication();

        // The first-use tip holds the start until it is answered; "don't show again" is ticked.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        find(tip.getWindow().getDecorView(), activity.getString(R.string.queding)).performClick();
        assertFalse(context.getSharedPreferences("TlPrefsFileNew", 0).getBoolean("vivoFirstTip", true));

        for (int i = 0; i < 100 && server.requests("/tlcysns/user2/authentication.action").isEmpty(); i++) {
            settle(1);
        }
        assertEquals(1, server.requests("/tlcysns/user2/authentication.action").size());
        settle(5);
        GuideFragment guide = null;
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuideFragment) {
                guide = (GuideFragment) fragment;
            }
        }
        assertNotNull(guide);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ViewPager pager = find(guide.getView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        settle(2);
        clickable((View) guide.pageViews.get(3)).performClick();
        settle(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A run that is not the first: the version is stored and the first-use tip was answered. */
    private static void laterRun() throws Exception {
        ShadowKaraoke.setCheck(1);
        Context context = RuntimeEnvironment.getApplication();
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        context.getSharedPreferences("data", 0).edit().putInt("version", versionCode).commit();
        context.getSharedPreferences("TlPrefsFileNew", 0).edit().putBoolean("vivoFirstTip", false).commit();
    }

    @Test
    public void laterRunGoesToMainAfterTheSplash() throws Exception {
        laterRun();

        WelcomActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing before the splash delay (2 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        settle(15);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().getFragments());
    }

    @Test
    public void laterRunPausesTheSplashSessionAsItLeaves() throws Exception {
        AppSettings.analyticsEnabled = true;
        AppSettings.analyticsKey = "test-key";
        ServerUrls.logUrls = new String[] { server.baseUrl() + "/app_logs" };
        ServerUrls.configUrls = new String[] { server.baseUrl() + "/check_config_update" };
        laterRun();
        WelcomActivity activity = launch();
        settle(15);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AnalyticsTest.assertTheSessionEndedPaused();
    }
}
