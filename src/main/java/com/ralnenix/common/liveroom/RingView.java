/*
 * Draws a dimmed countdown: a thick translucent ring covering the view's corners and a filled pie
 * whose sweep is the owner's angle, so it shrinks as the angle rises from -360 toward 0. Becoming
 * visible resets the angle and starts the RingAnimator ticks; hiding stops them.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class RingView extends View {

    final RingLoader owner;
    private int size = 0;
    private RectF[] arcBounds;
    private Paint[] paints;
    Runnable frameTask = new RingAnimator(this);

    public RingView(RingLoader owner, Context context) {
        super(context);
        this.owner = owner;
        setClickable(true);
    }

    /**
     * Adds step for every 100 ms of period, e.g. 500 ms adds 12 degrees, then restarts the tick
     * chain so only one is pending.
     */
    public final void advance(long period) {
        owner.angle += (period * RingLoader.step / 100);
        removeCallbacks(frameTask);
        post(frameTask);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Computed once from the first width; e.g. size 100 gives dim 141.4, bias 20.7, radius
        // 70.7 and margin 14.6, so the stroke circle is centred with its inner edge 35.4 from the
        // centre and its outer edge beyond the corners, and the pie sits inside it, inset by
        // padding.
        if (size == 0) {
            size = getWidth();
            float dim = (float) (size * Math.sqrt(2));
            float bias = (dim - size) / 2.0F;
            float radius = dim / 2.0F;
            float margin = (size - radius) / 2.0F;
            float padding = AppUtils.scaleWidth(getContext(), 20);

            arcBounds = new RectF[2];
            paints = new Paint[2];

            paints[0] = new Paint();
            paints[0].setAntiAlias(true);
            paints[0].setStyle(Paint.Style.STROKE);
            paints[0].setStrokeWidth(radius);
            paints[0].setColor(0x88000000);

            paints[1] = new Paint();
            paints[1].setAntiAlias(true);
            paints[1].setStyle(Paint.Style.FILL);
            paints[1].setColor(0x88000000);

            arcBounds[0] = new RectF(-bias, -bias, dim - bias, dim - bias);
            arcBounds[1] = new RectF(margin + padding, margin + padding, radius + margin - padding, radius + margin - padding);
        }

        canvas.drawArc(arcBounds[0], 0.0F, 360.0F, false, paints[0]);
        // Starts at 12 o'clock; a negative sweep draws counter-clockwise.
        canvas.drawArc(arcBounds[1], -90.0F, owner.angle, true, paints[1]);
    }

    @Override
    public final boolean postDelayed(Runnable runnable, long milli) {
        return super.postDelayed(runnable, milli);
    }

    @Override
    public final void setVisibility(int visibility) {
        // Ignored when already visible, so showing again does not restart the countdown.
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE)
            return;

        super.setVisibility(visibility);

        // Every other call resets the angle to -360 and either starts or cancels the tick chain.
        if (visibility == View.VISIBLE) {
            owner.angle = -360.0F;
            this.post(frameTask);
        } else {
            removeCallbacks(frameTask);
            owner.angle = -360.0F;
        }
    }
}
