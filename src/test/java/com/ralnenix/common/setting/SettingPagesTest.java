package com.ralnenix.common.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.libs.ShadowKaraoke;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings pages open as the settings list opens them (general, about, find password) and
 * show their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    static int texts(View view) {
        int n = view instanceof TextView && ((TextView) view).getText().length() > 0 ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void pagesOpen() {
        ShadowKaraoke.setCheck(1);
        for (Class<? extends Activity> page : new Class[] {GeneralSettingActivity.class, AboutActivity.class, FindPasswordActivity.class}) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.getSimpleName(), activity.isFinishing());
            assertTrue(page.getSimpleName(), texts(activity.getWindow().getDecorView()) >= 2);
        }
    }
}
