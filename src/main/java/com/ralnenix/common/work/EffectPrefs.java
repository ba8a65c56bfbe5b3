/*
 * Keeps sound-effect presets and the mic and music volumes in shared preferences. Each preset has
 * its own preference file named "effect" plus the preset index, which holds "bundle"+i and
 * "reverbs"+i integers and an "isupport" flag. saveEffect writes all three, loadEffect reads the
 * two arrays back, and isEffectSupported reads the flag, so a preset reports as supported only
 * after saveEffect has run for it.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

public final class EffectPrefs {
    /**
     * Returns the stored mic volume, or 70 when none has been saved.
     */
    public static int getMicVolume(Context context) {
        return AppUtils.getPrefInt(context, "MicVolume", 70);
    }

    /**
     * Always reads 6 reverb and 12 equalizer values, whatever lengths were saved, and keys never
     * written read as 0. The result is {reverbValues, eqValues}, so index 0 holds the reverb
     * array.
     */
    public static int[][] loadEffect(Context context, int presetIndex) {
        int reverbCount = 6;
        int eqCount = 12;
        int[] reverbValues = new int[reverbCount];
        int[] eqValues = new int[eqCount];
        Context ctx = context;
        String prefName = "effect" + presetIndex;
        SharedPreferences prefs = AppSettings.getPrefs(ctx, prefName);

        int i = 0;
        // One loop fills both arrays: i runs from 0 to 11 for the equalizer, and only indices 0 to
        // 5 also fill the reverb array.
        while (i < eqCount) {
            eqValues[i] = prefs.getInt("bundle" + i, 0);
            if (i < reverbCount) {
                reverbValues[i] = prefs.getInt("reverbs" + i, 0);
            }
            i++;
        }
        return new int[][] { reverbValues, eqValues };
    }

    public static int getMusicVolume(Context context) {
        return AppUtils.getPrefInt(context, "MusicVolume", 70);
    }

    /**
     * Writes both arrays at their given lengths and sets "isupport", so isEffectSupported returns
     * true for this preset afterwards.
     */
    public static void saveEffect(Context context, int[] reverbValues, int[] bundleValues, int presetIndex) {
        Context ctx = context;
        String prefName = "effect" + presetIndex;
        SharedPreferences prefs = AppSettings.getPrefs(ctx, prefName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isupport", true);

        int i = 0;
        while (i < bundleValues.length) {
            editor.putInt("bundle" + i, bundleValues[i]);
            i++;
        }

        for (int j = 0; j < reverbValues.length; j++) {
            editor.putInt("reverbs" + j, reverbValues[j]);
        }

        // commit returns only after the write has completed, so a following load sees the new
        // values.
        editor.commit();
    }

    /**
     * The default of false means a preset index that was never saved counts as unsupported.
     */
    public static boolean isEffectSupported(Context context, int presetIndex) {
        Context ctx = context;
        String prefName = "effect" + presetIndex;
        SharedPreferences prefs = AppSettings.getPrefs(ctx, prefName);
        return prefs.getBoolean("isupport", false);
    }
}
