/*
 * Wraps a plain ImageView as a ListBindable so its image and scale can be set. createView builds
 * the view, and every setter, including each alias at the bottom, casts getView() back to
 * ImageView and forwards one call.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ArrowIcon extends ListBindable {

    public ArrowIcon(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        ImageView img = new ImageView(context);

        return img;
    }

    /**
     * The cast holds only while getView() returns the ImageView that createView built.
     */
    public final void setImageDrawable2(Drawable drawable) {
        ((ImageView) getView()).setImageDrawable(drawable);
    }

    public final void setScaleType2(ImageView.ScaleType matrix) {
        ((ImageView) getView()).setScaleType(matrix);
    }

    public final void setImageResource2(int rres) {
        ((ImageView) getView()).setImageResource(rres);
    }

    // Names that callers use for the members above.
    public final void setImageResource(int resId) { setImageResource2(resId); }
    /**
     * setImage is overloaded: an int goes to setImageResource2 and a Drawable goes to
     * setImageDrawable2.
     */
    public final void setImage(int resId) { setImageResource2(resId); }
    public final void setImageRes(int resId) { setImageResource2(resId); }
    public final void setIcon(int resId) { setImageResource2(resId); }
    public final void setIconResource(int resId) { setImageResource2(resId); }
    public final void setImageDrawable(Drawable drawable) { setImageDrawable2(drawable); }
    public final void setImage(Drawable drawable) { setImageDrawable2(drawable); }
    public final void setScaleType(ImageView.ScaleType type) { setScaleType2(type); }
}
