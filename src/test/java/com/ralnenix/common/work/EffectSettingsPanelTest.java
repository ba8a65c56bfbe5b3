package com.ralnenix.common.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.libs.ShadowKaraoke;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The custom reverb/EQ panel of the save screen: a tapped preset fills the sliders, and the
 * preview button hands the slider values back to the player in engine units (the same numbers as
 * the preset), marked as changed.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectSettingsPanelTest {
    int[] effects, eqs, reverbs;
    boolean changed;

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    @Test
    public void presetThenPreviewSendsThePresetInEngineUnits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EffectSettingsPanel panel = new EffectSettingsPanel(activity, AppUtils.getScreenWidth(activity), false, true);
        panel.setCallback(new FrameCallback() {
            @Override
            public void onFrameData(int[] first, int[] second, int[] third, boolean firstFlag, boolean secondFlag) {
                effects = first.clone();
                eqs = second.clone();
                reverbs = third.clone();
                changed = firstFlag;
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onReset() {
            }
        });

        // The third item of the effect strip is preset 2.
        ((ViewGroup) panel.effectScroll.getChildAt(0)).getChildAt(2).performClick();
        panel.playButton.getView().performClick();

        // The engine reads the first six reverb values; the array holds eight.
        assertArrayEquals(new int[]{50, 3600, 1200, -800, 200, 600}, Arrays.copyOf(effects, 6));
        assertArrayEquals(new int[]{300, 120, 2, 500, 160, -3, 1000, 180, 2, 7000, 160, 3}, eqs);
        assertArrayEquals(new int[]{2, 200}, reverbs);
        assertTrue(changed);
        assertEquals(200, AppSettings.getMainPrefs(activity).getInt("disValue", 0));
    }
}
