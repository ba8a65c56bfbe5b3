package com.ralnenix.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The function settings page (Settings -> Function): each switch flips its setting, shows the new
 * state and stores it in prefs "functionSetting", where the next start reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionSettingTest {

    private static void toggles(View view, List<View> found) {
        if (view.getTag() instanceof Integer && view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toggles(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void switchesFlipAndAreStored() {
        Context context = RuntimeEnvironment.getApplication();
        // As the splash loads them: auto record off, push on by default.
        assertFalse(AppSettings.isAutoRecord(context));
        assertTrue(AppSettings.isPushOpen(context));

        Activity activity = Robolectric.buildActivity(FounctionSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> found = new ArrayList<View>();
        toggles(activity.getWindow().getDecorView(), found);
        // This build (no OEM features) shows two switches: auto record and push.
        assertEquals(2, found.size());

        found.get(0).performClick();
        found.get(1).performClick();
        assertEquals(R.drawable.k30_w_on, shadowOf(found.get(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.k30_w_off, shadowOf(found.get(1).getBackground()).getCreatedFromResId());

        AppSettings.autoRecord = false;
        AppSettings.pushOpen = true;
        assertTrue(AppSettings.isAutoRecord(context));
        assertFalse(AppSettings.isPushOpen(context));
        assertTrue(context.getSharedPreferences("functionSetting", 0).getBoolean("isAutoRecord", false));

        found.get(0).performClick();
        assertFalse(AppSettings.isAutoRecord(context));
    }
}
