/*
 * Draws a horizontal seek bar: a grey rounded track, a blue fill that grows from the left, and a
 * thumb bitmap centred on the fill's right edge. onLayout derives all geometry from the measured
 * size. setProgress and touch moves then change only fillRect.right, and onDraw paints from those
 * rects. Dragging maps the finger's x position to a progress in 0..maxValue and reports it via
 * SeekBarListener2.onSeekChanged, and lifting the finger calls onSeekStarted. onMeasure keeps a
 * size only for EXACTLY specs.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.kalaok.R;

public class HorizontalSeekBar extends View {

    private final int startColor = 0xFF5ABBFF;
    private final int endColor = 0xFF5ABBFF;
    private final int trackColor = 0xFFACACAC;
    private Bitmap thumbBitmap =
            BitmapFactory.decodeResource(getResources(), R.drawable.k30_zb_hl);
    private int viewHeight = 0;
    /**
     * Divisor in every progress mapping; setMaxValue rejects values below 1.
     */
    public int maxValue = 100;

    private int viewWidth = 0;

    private GradientDrawable fillDrawable;
    private GradientDrawable backgroundDrawable;
    private Rect fillRect;
    private Rect backgroundRect;
    private SeekBarListener2 listener;
    private Paint paint;
    /**
     * Left and right margin of the track and fill, set to half the view height so the thumb fits
     * at both ends.
     */
    private int inset = 0;
    /**
     * Top and bottom margin of the track, set to the view height divided by 2.5.
     */
    private int verticalPadding = 0;

    /**
     * Starts at 50, so a bar nobody has set yet shows half full after layout.
     */
    int progress = 50;

    public HorizontalSeekBar(Context context) {
        this(context, null);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        fillDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{trackColor,
                trackColor});
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        paint = new Paint();
    }

    private static void applyCornerRadii(GradientDrawable gradientDrawable, float topLeft, float topRight, float
            bottomRight, float bottomLeft) {
        // GradientDrawable takes an x and y radius for each corner clockwise from top-left; equal
        // pairs give circular corners.
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
    }

    /**
     * Returns the current progress of the seek bar.
     *
     * @return progress
     */
    public final int getProgress() {
        return progress;
    }

    /**
     * Sets the progress of the seek bar.
     *
     * @param progress to set.
     */
    public final void setProgress(final int progress) {
        int inProgress = progress;
        // Only values above maxValue are clamped here; the pixel clamp below keeps the fill on the
        // track, but a negative value is still stored.
        if (inProgress > maxValue) {
            inProgress = maxValue;
        }
        if (maxValue <= 0) {
            throw new IllegalAccessError("max Value error");
        }
        this.progress = inProgress;

        // Before the first layout fillRect is null, so only the value is kept; onLayout later
        // sizes the fill from it.
        if (fillRect != null) {
            // Example: width 450 and height 50 give inset 25 and a span of 400; progress 50 of 100
            // puts the right edge at 200 + 25 = 225.
            int step = (viewWidth - inset * 2) * inProgress / maxValue;
            step += inset;
            if (step < inset) {
                step = inset;
            }
            if (step > viewWidth - inset)
                step = viewWidth - inset;
            fillRect.right = step;
        }
        invalidate();
    }

    /**
     * Sets the  listener.
     *
     * @param listener listener
     */
    public final void setListener(final SeekBarListener2 listener) {
        this.listener = listener;
    }

    /**
     * Sets the max value.
     *
     * @param maxValue of the SeekBar.
     */
    public final void setMaxValue(final int maxValue) {
        if (maxValue <= 0) {
            throw new IllegalAccessError("please set Max");
        }
        this.maxValue = maxValue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, its result is ignored and true is returned, so this view takes every
        // gesture that reaches it.
        super.dispatchTouchEvent(ev);
        int step = (int) ev.getX();
        // Asks the parent on every event not to intercept, so a scrolling parent does not take
        // over horizontal drags.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // A disabled bar ignores input but still consumes it.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isEnabled()) {
            if (step < inset) step = inset;
            if (step > viewWidth - inset) step = viewWidth - inset;
            if (viewWidth - 2 * inset > 0) {
                // This is the inverse of setProgress: x 225 in the example gives (200 * 100) / 400
                // = 50. The span check prevents a division by zero and leaves progress unchanged.
                progress = ((step - inset) * maxValue) / (viewWidth - 2 * inset);
            }
            if (listener != null) {
                listener.onSeekChanged(this, progress);
            }
            fillRect.right = step;
            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            if (listener != null) {
                listener.onSeekStarted();
            }
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, so a height of 50 gives a radius of 7.
        float corner = viewHeight / 7;

        backgroundDrawable.setBounds(backgroundRect);
        backgroundDrawable.setGradientType(GradientDrawable.RECTANGLE);
        applyCornerRadii(backgroundDrawable, corner, corner, corner, corner);
        backgroundDrawable.draw(canvas);

        fillDrawable.setBounds(fillRect);
        fillDrawable.setGradientType(GradientDrawable.RECTANGLE);
        applyCornerRadii(fillDrawable, corner, corner, corner, corner);
        fillDrawable.draw(canvas);

        // The thumb is as wide as the view height, so subtracting inset, which is half of that,
        // centres it on the fill end; it is drawn at y 0 over the full height.
        canvas.drawBitmap(thumbBitmap, fillRect.right - inset, 0, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is built here after measuring, so fillRect and backgroundRect do not exist
        // before the first layout.
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int size = viewHeight * 100 / 100;
        inset = size / 2;
        // Example: a height of 50 gives verticalPadding 20, leaving a 10 px tall track in the
        // middle.
        verticalPadding = (int) (viewHeight / 2.5);
        if (inset < 0 || verticalPadding < 0)
            return;
        // Same mapping and clamping as setProgress, applied to the stored progress.
        int fillWidth = (viewWidth - inset * 2) * progress / maxValue;
        fillWidth += inset;
        if (fillWidth < inset) fillWidth = inset;
        if (fillWidth > viewWidth - inset) fillWidth = viewWidth - inset;
        fillRect = new Rect(inset, verticalPadding, fillWidth, viewHeight - verticalPadding);
        fillRect.right = fillWidth;

        backgroundRect = new Rect(inset, verticalPadding, viewWidth - inset, viewHeight - verticalPadding);
        if (size > 0 && viewHeight > 0) {
            // Scales the current bitmap, so each layout rescales the previous copy.
            thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, size, viewHeight, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY specs keep their size; AT_MOST and UNSPECIFIED give 0.
        int msw = MeasureSpec.getMode(widthMeasureSpec);
        int msh = MeasureSpec.getMode(heightMeasureSpec);

        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        switch (msw) {
            case MeasureSpec.EXACTLY:
                width = sw;
                break;
            case MeasureSpec.AT_MOST:
                width = 0;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = 0;
                break;
        }

        int height = 0;
        switch (msh) {
            case MeasureSpec.EXACTLY:
                height = sh;
                break;
            case MeasureSpec.AT_MOST:
                height = 0;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = 0;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Replaces only the track drawable and leaves the View background untouched; the change
        // shows at the next draw.
        backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
    }

    /**
     * Aliases that forward to setProgress, setMaxValue and setListener.
     */
    public final void setValue(int progress) { setProgress(progress); }
    public final void setMax(int maxValue) { setMaxValue(maxValue); }
    public final void setSeekBarListener(SeekBarListener2 listener) { setListener(listener); }
}
