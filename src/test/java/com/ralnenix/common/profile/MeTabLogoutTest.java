package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.notification.BootServices;
import com.ralnenix.karaoke.utils.AppSettings;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The me tab of the main shell: logged in from the stand-in's answer, the tab shows the user; its
 * logout button, once confirmed, clears the user and the page falls back to the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabLogoutTest {
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        BootServices.prepare();
        AppSettings.enableFlag = true;
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void meTabShowsTheUserAndLogoutClearsIt() throws Exception {
        support.answer(LoginTest.LOGIN, "{\"result\":1,\"user\":{\"userid\":1001,\"nickname\":\"Lin\","
                + "\"username\":\"lin01\",\"headImage\":\"\",\"level\":3,\"token\":\"tk1\"},"
                + "\"package\":{\"show\":0},\"host\":\"\",\"uuid\":\"uu1\"}")
                .answer("/tlcysns/user2/authentication.action", "{\"result\":\"1\",\"uuid\":\"uu1\",\"adverts\":[]}")
                .start();
        LoginFragment2 login = (LoginFragment2) ProfileTestSupport.fragmentOf(
                Robolectric.buildActivity(RalnenixLoginActivity.class).setup().get());
        login.loginForm.setItemText("lin01", 0);
        login.loginForm.setItemText("secret1", 1);
        login.loginForm.setItemText("4821", 2);
        login.onDone();
        support.awaitRequest(LoginTest.LOGIN);
        assertTrue(AppSettings.login);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(1003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineActivity me = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineActivity && !fragment.isHidden()) {
                me = (MineActivity) fragment;
            }
        }
        assertNotNull("the me tab is shown", me);
        Field headerField = MineActivity.class.getDeclaredField("header");
        headerField.setAccessible(true);
        MePageView header = (MePageView) headerField.get(me);
        assertEquals("Lin", header.nicknameText.getText().toString());
        assertEquals(View.VISIBLE, header.exitButton.getView().getVisibility());

        header.exitButton.getView().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(71002).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppSettings.login);
        assertEquals(0, AppSettings.settingsModel.getUserId());
        assertEquals(0, AppSettings.getUserId(main));
        assertFalse(header.exitButton.getView().getVisibility() == View.VISIBLE);
    }
}
