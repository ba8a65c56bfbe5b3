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

import com.ralnenix.common.notification.BootServices;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update notice as the splash meets it: the authentication reply carries update {flag 1, text,
 * url}; UserAuthenticator broadcasts it (what=2) and WelcomeMessageReceiver shows it over the
 * splash, which then waits; "OK" opens the link and the start goes on to MainActivity. A forced
 * update (flag 2) opens the link and closes the app without going on.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePopupTest {
    StandInServer server;
    WelcomActivity activity;

    @Before
    public void setUp() throws Exception {
        BootServices.prepare();
        ShadowKaraoke.setCheck(1);
        Context context = RuntimeEnvironment.getApplication();
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        context.getSharedPreferences("data", 0).edit().putInt("version", versionCode).commit();
        context.getSharedPreferences("TlPrefsFileNew", 0).edit().putBoolean("vivoFirstTip", false).commit();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    /** Starts the splash against the given server data and waits for the notice. */
    Dialog noticeFrom(String data) throws Exception {
        server = StandInServer.startWithResource(data);
        HostProvider.baseUrl = server.baseUrl();
        activity = SplashTest.launch();
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            SplashTest.settle(1);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void updateNoticeHoldsTheStartUntilAnswered() throws Exception {
        Dialog dialog = noticeFrom("server/update");
        assertNotNull(SplashTest.find(dialog.getWindow().getDecorView(), "Version 2.0 is out"));
        // The splash delay passes without leaving the splash while the notice is open.
        SplashTest.settle(15);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        SplashTest.find(dialog.getWindow().getDecorView(), activity.getString(R.string.queding)).performClick();
        // Robolectric hands the started activities back last first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/app-2.0.apk", browser.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelGoesOnOnce() throws Exception {
        Dialog dialog = noticeFrom("server/update");
        // Answered before the splash delay ends.
        SplashTest.find(dialog.getWindow().getDecorView(), activity.getString(R.string.quxiao)).performClick();
        SplashTest.settle(15);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateLeavesOnlyByTheLink() throws Exception {
        Dialog dialog = noticeFrom("server/update-forced");
        assertNotNull(SplashTest.find(dialog.getWindow().getDecorView(), "Please update to 3.0"));
        SplashTest.find(dialog.getWindow().getDecorView(), activity.getString(R.string.queding)).performClick();
        SplashTest.settle(15);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/app-3.0.apk", browser.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
