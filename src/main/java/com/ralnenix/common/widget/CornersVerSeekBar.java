/*
 * Draws a vertical, pill-shaped level bar and lets the user drag it. onSizeChanged turns the
 * measured size into the rectangles and the scaled thumb. onDraw paints four layers from back to
 * front: a shadow, a border, the background track, and the fill rising from the bottom to the
 * current progress, with the thumb on top. Touch moves set progress and the fill's top edge, then
 * redraw. Layout must give exact sizes, because onMeasure reports zero otherwise.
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

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class CornersVerSeekBar extends View {

    String logTag = "CornersVerSeekBar";

    private final int startColor = 0xFF5ABBFF;
    private final int endColor = 0xFF5ABBFF;
    private final int progressColor = 0xFF748298;
    private final int trackColor = 0xFFECEFF4;
    private final int shadowColor = 0x66C3CCDA;
    private Paint paint;
    private int viewHeight = 0;
    private int maxValue = 100;
    private int progress = 0;
    /**
     * Stays at Integer.MAX_VALUE until onSizeChanged stores the measured width.
     */
    private int viewWidth = Integer.MAX_VALUE;
    private int halfWidth = 0;
    private int inset = 0;
    /**
     * Decoded once here; onSizeChanged replaces it with a square copy as wide as the view.
     */
    private Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_zb_hl);

    private GradientDrawable fillDrawable;
    private GradientDrawable backgroundDrawable;
    private Rect fillRect;
    private Rect backgroundRect;
    private Rect borderRect;
    private Rect shadowRect;
    private GradientDrawable borderDrawable;
    private GradientDrawable shadowDrawable;

    private int strokeWidth = 0;

    public CornersVerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both gradient stops are the same color, so the fill draws as one flat color.
        fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        fillDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{progressColor,
                progressColor});
        // At this point size and progress are still at their start values; onSizeChanged builds
        // the rectangles actually drawn.
        fillRect = new Rect(inset, viewHeight - viewHeight * progress / maxValue - halfWidth, viewWidth - inset,
                viewHeight - halfWidth);
        backgroundRect = new Rect(inset, halfWidth, viewWidth - inset, viewHeight - halfWidth);
        borderDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{trackColor, trackColor,
                trackColor, trackColor});
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{shadowColor,
                shadowColor, shadowColor, shadowColor});
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);
        paint = new Paint();
        this.setFocusable(true);
    }

    /**
     * setCornerRadii takes an x/y radius pair for each corner, clockwise from top-left, so each
     * value is written twice.
     */
    private static void applyCornerRadii(GradientDrawable gradientDrawable, float topLeft, float topRight, float
            bottomRight, float bottomLeft) {
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
    }

    VolumeChangeListener listener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        int top = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (top < halfWidth) top = halfWidth;
            if (top > viewHeight - halfWidth) top = viewHeight - halfWidth;
            // Example: viewHeight 300 and halfWidth 23 give a track length of 254; y = 150 gives
            // 100 - 127 * 100 / 254 = 50.
            progress = maxValue - (top - halfWidth) * maxValue / (viewHeight - halfWidth * 2);
            fillRect.top = top;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shadow is viewWidth - inset + 2 * strokeWidth wide, so this radius is half its width
        // and rounds each end into a half circle. The sum is halved in integer math before it
        // becomes a float.
        float corner = (viewWidth - inset + 2 * strokeWidth) / 2;

        canvas.save();
        shadowDrawable.setBounds(shadowRect);
        shadowDrawable.setGradientType(GradientDrawable.RECTANGLE);
        applyCornerRadii(shadowDrawable, corner, corner, corner, corner);
        shadowDrawable.draw(canvas);
        canvas.restore();

        corner = (viewWidth - inset) / 2;
        canvas.save();
        borderDrawable.setBounds(borderRect);
        borderDrawable.setGradientType(GradientDrawable.RECTANGLE);
        applyCornerRadii(borderDrawable, corner, corner, corner, corner);
        borderDrawable.draw(canvas);
        canvas.restore();

        // The track and the fill are both viewWidth - 2 * inset wide, so the fill reuses this
        // radius.
        corner = (viewWidth - 2 * inset) / 2;
        canvas.save();
        backgroundDrawable.setBounds(backgroundRect);
        backgroundDrawable.setGradientType(GradientDrawable.RECTANGLE);
        applyCornerRadii(backgroundDrawable, corner, corner, corner, corner);
        backgroundDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        fillDrawable.setBounds(fillRect);
        fillDrawable.setGradientType(GradientDrawable.RECTANGLE);
        applyCornerRadii(fillDrawable, corner, corner, corner, corner);
        fillDrawable.draw(canvas);
        canvas.restore();

        // The thumb is as tall as the view is wide, so moving it up by halfWidth centers it on the
        // fill's top edge.
        canvas.drawBitmap(thumbBitmap, 0, fillRect.top - halfWidth, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY modes keep their size; AT_MOST and UNSPECIFIED both give 0.
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        switch (wMode) {
            case MeasureSpec.EXACTLY:
                width = wSize;
                break;
            case MeasureSpec.AT_MOST:
                width = 0;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = 0;
                break;
        }

        int height = 0;
        switch (hMode) {
            case MeasureSpec.EXACTLY:
                height = hSize;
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
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Scales with screen width, e.g. 3 px on a 1080 px wide screen and 2 px at 720.
        strokeWidth = AppUtils.getScreenWidth(getContext()) * 3 / 1080;
        // Example: width 46 gives newHalfWidth 36, halfWidth 23 and inset 18, so the track spans x
        // 18 to 28.
        int newHalfWidth = viewWidth * 36 / 46;
        halfWidth = viewWidth / 2;
        inset = newHalfWidth / 2;

        if (halfWidth < 0 || inset < 0)
            return;

        // Each size change scales the current thumbBitmap again, not the decoded resource.
        if (viewWidth > 0)
            thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, viewWidth, viewWidth, true);
        // Keeps the stored progress: for height 300, width 46 and progress 50, the top is 277 -
        // 254 * 50 / 100 = 150, the same y the touch formula maps back to 50.
        fillRect = new Rect(inset, viewHeight - halfWidth - (viewHeight - halfWidth * 2) * progress / maxValue,
                viewWidth - inset,
                viewHeight - halfWidth);
        backgroundRect = new Rect(inset, halfWidth, viewWidth - inset, viewHeight - halfWidth);
        // The border and shadow rectangles are built only on the first size change and keep that
        // geometry afterward.
        if (borderRect == null) {
            borderRect = new Rect(inset / 2, strokeWidth, viewWidth - inset / 2, viewHeight - strokeWidth);
        }
        if (shadowRect == null) {
            shadowRect = new Rect(inset / 2 - strokeWidth, 0, viewWidth - inset / 2 + strokeWidth, viewHeight);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
    }
}
