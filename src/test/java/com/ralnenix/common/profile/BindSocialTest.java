package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding social accounts (BindSocialAccoutActivity, ShareBindFragment, BindSocialView): every
 * platform shows unbound, and binding Sina Weibo through the ShareSDK stand-in (no platform) leaves
 * it unbound and records no account.
 */
@RunWith(RobolectricTestRunner.class)
public class BindSocialTest {
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void bindingWithoutThePlatformLeavesItUnbound() {
        BindSocialAccoutActivity screen = Robolectric.buildActivity(BindSocialAccoutActivity.class).setup().get();
        ShareBindFragment bind = (ShareBindFragment) ProfileTestSupport.fragmentOf(screen);
        String unbound = screen.getString(R.string.wo_weibangding);
        for (int i = 0; i < 3; i++) {
            assertEquals(unbound, bind.shareView.itemViews[i].getText().toString());
        }

        bind.shareView.itemViews[1].getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unbound, bind.shareView.itemViews[1].getText().toString());
        assertEquals(0, AppSettings.getSnsList(screen) == null ? 0 : AppSettings.getSnsList(screen).length());
    }
}
