package com.talmetec;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
final class ScreenInfo {
    private static int[] size;

    static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size = new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    static int[] getSize() {
        return size;
    }
}
