package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the pressed/normal backgrounds and round rectangles of the views made in code.
 */
public final class DrawableUtils {

    public static StateListDrawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
        drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static StateListDrawable createResourceStateDrawable(Context context, int normalRes, int pressedRes) {
        return createStateDrawable(context.getResources().getDrawable(normalRes),
                context.getResources().getDrawable(pressedRes));
    }

    public static Drawable loadDrawableFromFile(String path) {
        return new BitmapDrawable(BitmapFactory.decodeFile(path));
    }

    public static StateListDrawable createStateDrawableFromFiles(String normalPath, String pressedPath) {
        return createStateDrawable(loadDrawableFromFile(normalPath), loadDrawableFromFile(pressedPath));
    }

    public static GradientDrawable createRoundRect(int color, int radius) {
        return RoundedDrawables.createSolidRoundRect(color, radius);
    }

    public static GradientDrawable roundRect(int color, int r1, int r2, int r3, int r4) {
        return RoundedDrawables.createRoundRect(color, r1, r2, r3, r4);
    }

    /** An icon drawn over its background. */
    public static Drawable createIcon(Context context, int backgroundRes, int iconRes) {
        return new LayerDrawable(new Drawable[] { context.getResources().getDrawable(backgroundRes),
                context.getResources().getDrawable(iconRes) });
    }
}
