package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * The me tab's menu (MineActivity.onMoreItemClick): the account and find-friends rows ask a
 * logged-out user to log in first (LoginActivity) and open their pages (MyAccountActivity,
 * FindFriendsActivity) once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeMenuTest {
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
        BootServices.prepare();
        AppSettings.enableFlag = true;
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String opened(MainActivity main, View menu, int row) {
        ProfileTestSupport.tagged(menu, Integer.valueOf(row)).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountAndFindFriendsAskForALoginFirst() throws Exception {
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
        Field headerField = MineActivity.class.getDeclaredField("header");
        headerField.setAccessible(true);
        View menu = ((MePageView) headerField.get(me)).getView();

        assertEquals(LoginActivity.class.getName(), opened(main, menu, 1));
        assertEquals(LoginActivity.class.getName(), opened(main, menu, 4));
        AppSettings.login = true;
        assertEquals(MyAccountActivity.class.getName(), opened(main, menu, 1));
        assertEquals(FindFriendsActivity.class.getName(), opened(main, menu, 4));
    }
}
