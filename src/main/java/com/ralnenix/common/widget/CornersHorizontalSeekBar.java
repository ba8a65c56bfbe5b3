/*
 * A horizontal slider drawn from four rounded GradientDrawable layers and a thumb bitmap, with all
 * of its geometry derived from the view's height in onSizeChanged. From bottom to top, the layers
 * are a translucent shadow, a light border track, a grey bar across the usable width and a blue
 * bar running from the left inset to the progress point; the bitmap is centred on that point.
 * Drags move the blue bar's right edge and report a progress value to the listener. The view needs
 * exact measure specs, and onDraw reads rects that only onSizeChanged creates.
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
import com.ralnenix.karaoke.utils.AppUtils;

public class CornersHorizontalSeekBar extends View {

    String tag = "CornersVerticalSeekBar";

    private final int thumbColor = 0xff5abbff;
    private final int progressColor = 0xff5abbff;
    private final int trackColor = 0xff748298;
    private final int borderColor = 0xffeceff4;
    private final int shadowColor = 0x66C3CCDA;

    private int width = Integer.MAX_VALUE, height = 0, gap;
    private int max = 100, progress = 50;
    private int padding, inset;

    private Rect outerBounds, innerBounds, fillBounds, thumbBounds;
    /**
     * Decoded at construction; onSizeChanged replaces it with a copy scaled to height by height.
     */
    private Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_zb_hl);

    private float thumbRadius = 0, trackRadius = 0, outerRadius = 0;

    private GradientDrawable thumbDrawable, fillDrawable, trackDrawable, outerDrawable;
    SeekBarListener listener;

    public CornersHorizontalSeekBar(Context context) {
        this(context, null);
    }

    public CornersHorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{thumbColor, thumbColor});
        thumbDrawable.setShape(GradientDrawable.RECTANGLE);

        fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{trackColor, trackColor});

        trackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{borderColor, borderColor, borderColor, borderColor});
        trackDrawable.setShape(GradientDrawable.RECTANGLE);

        outerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{shadowColor, shadowColor, shadowColor, shadowColor});
        outerDrawable.setShape(GradientDrawable.RECTANGLE);

        bitmapPaint = new Paint();

        setFocusable(true);
    }

    /**
     * Expands one radius per corner into the eight x,y values that setCornerRadii takes, in
     * top-left, top-right, bottom-right, bottom-left order.
     */
    private static void applyCorners(GradientDrawable gradientDrawable, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
    }

    /**
     * Values above max are clamped, but negative values pass through. With width 500 and height
     * 40, inset is 20, so progress 50 of 100 puts the blue bar's edge at 460 * 50 / 100 + 20 =
     * 250. Before the first size change only the field is stored, and onSizeChanged applies it.
     */
    public final void setProgress(int progress) {
        if (progress > max) progress = max;
        if (max <= 0) throw new IllegalAccessError("max Value error");
        this.progress = progress;
        if (thumbBounds != null) thumbBounds.right = (width - inset * 2) * progress / max + inset;
        invalidate();
    }

    public final void setListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Does not move the bar; the new max takes effect at the next setProgress call or size change.
     */
    public final void setMax(int max) {
        if (max <= 0) throw new IllegalAccessError("max Value error");
        this.max = max;
    }

    //=========================TOUCHEVENTS START================================

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is passed to super and then claimed by returning true.
        super.dispatchTouchEvent(event);
        int i = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // x is clamped into inset..width - inset; with width 500 and inset 20, x 135
                // reports (135 - 20) * 100 / 460 = 25 for max 100.
                if (i < inset) i = inset;
                if (i > width - inset) i = width - inset;
                if (listener != null) {
                    int progress = (i - inset) * max / (width - inset * 2);
                    listener.onProgressChanged(progress, this);
                }
                thumbBounds.right = i;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    //=========================TOUCHEVENTS END==================================
    Paint bitmapPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        //outer Track
        outerDrawable.setBounds(outerBounds);
        outerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        applyCorners(outerDrawable, outerRadius, outerRadius, outerRadius, outerRadius);
        outerDrawable.draw(canvas);

        //inner Track
        trackDrawable.setBounds(innerBounds);
        trackDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        applyCorners(trackDrawable, trackRadius, trackRadius, trackRadius, trackRadius);
        trackDrawable.draw(canvas);

        //Fill rect
        fillDrawable.setBounds(fillBounds);
        fillDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        applyCorners(fillDrawable, thumbRadius, thumbRadius, thumbRadius, thumbRadius);
        fillDrawable.draw(canvas);

        //thumb rect
        thumbDrawable.setBounds(thumbBounds);
        thumbDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        applyCorners(thumbDrawable, thumbRadius, thumbRadius, thumbRadius, thumbRadius);
        thumbDrawable.draw(canvas);

        // The bitmap is 2 * inset wide, so starting it at right - inset centres it on the bar's
        // end, from the top of the view.
        canvas.drawBitmap(thumbBitmap, thumbBounds.right - inset, 0, bitmapPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY specs keep their size; any other mode measures that side as 0.
        setMeasuredDimension(modeW == MeasureSpec.EXACTLY ? sizeW : 0, modeH == MeasureSpec.EXACTLY ? sizeH : 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //size
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        // About 3 per 1080 of screen width, using integer division: 1080 gives 3 and 720 gives 2.
        this.gap = AppUtils.getScreenWidth(getContext()) * 3 / 1080;

        //adjust dimensions
        int thumbW = height * 100 / 100;
        // thumbW equals height. Height 40 gives inset 20, padding 10, thumbRadius (40 - 30) / 2 =
        // 5, trackRadius 10 and, with gap 3, outerRadius 13; each is divided as an integer before
        // becoming a float.
        this.inset = thumbW / 2;
        this.padding = height / 4;

        //Thumb
        this.thumbRadius = (height - padding * 3) / 2;
        this.trackRadius = (height - padding * 2) / 2;
        this.outerRadius = (height - padding * 2 + gap * 2) / 2;

        if (this.padding >= 0 && this.inset >= 0) {
            // Scales the current bitmap, so each later size change rescales the previous copy.
            if (thumbW > 0)
                this.thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, thumbW, height, true);
            // With width 500, height 40 and gap 3, the blue bar is (20, 15, 250, 25) at progress
            // 50, the grey bar is (20, 15, 480, 25), the border track is (3, 10, 497, 30) and the
            // shadow is (0, 7, 500, 33).
            this.thumbBounds = new Rect(inset, padding * 3 / 2, progress * (width - inset * 2) / max + inset, height - padding * 3 / 2);
            this.fillBounds = new Rect(inset, padding * 3 / 2, width - inset, height - padding * 3 / 2);
            // These two rects are created only on the first size change, and later sizes keep
            // them.
            if (this.innerBounds == null)
                this.innerBounds = new Rect(gap, padding, width - gap, height - padding);
            if (this.outerBounds == null)//增加透明gap像素边界
                this.outerBounds = new Rect(0, padding - gap, width, height + gap - padding);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Replaces the grey bar's drawable with a solid color instead of setting the view
        // background; onDraw applies its bounds and corners again.
        this.fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        fillDrawable.setShape(GradientDrawable.RECTANGLE);
    }

    public final void setSeekBarListener(SeekBarListener listener) { setListener(listener); }
}
