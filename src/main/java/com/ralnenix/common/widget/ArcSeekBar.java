/*
 * Draws a dial made of a ring, a knob dot turned around the centre, a 200-degree track arc, a
 * label and a value string, and a progress arc, and it turns drags into a dial angle. Callers set
 * up the paints with setTrackWidth, styleRing, resetTrackColor and initGradient, set the centre,
 * radius and offset, and then call updateBounds, because onDraw reads both bounds and center. The
 * stored angle is measured clockwise from straight below the centre; touch keeps it at 0 or within
 * 80..280, and that value feeds both the progress arc and the listener.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralnenix.karaoke.utils.AppUtils;

public class ArcSeekBar extends LinearLayout {
    private Context context;
    private RectF bounds;
    private float radius = 300.0f;
    /**
     * Holds 80 plus the value given to setAngle. onDraw turns the knob by this value and sweeps
     * the progress arc by angle - 80, so setAngle(100) stores 180 and draws a 100-degree arc.
     */
    private float angle = 80;
    /**
     * Added to radius to give the radius of the track and progress arcs, which therefore lie
     * outside the ring.
     */
    private int offset = 75;
    /**
     * startOffset is the centre's x and endOffset its y, in every draw and touch calculation.
     */
    private OffsetRange center;
    private Paint ringPaint, trackPaint, progressPaint, knobPaint, labelPaint, valuePaint;
    Canvas canvas;
    private boolean gradientEnabled;
    private int startColor, endColor;
    private float[] gradientPoints;
    private float gradientX, gradientY;
    private String labelText, valueText;
    private OffsetListener listener;

    public ArcSeekBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setColor(0xff748298);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(AppUtils.scaleWidth(getContext(), 30));
        valuePaint = new Paint();
        valuePaint.setColor(0xff748298);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(AppUtils.scaleWidth(getContext(), 30));
    }

    /**
     * Both colors are the same value, so the shader paints a single color. The start point sits at
     * 170 degrees on a circle of radius + offset around the view origin, with sin giving x and cos
     * giving y; radius 300 and offset 75 give about (65.1, -369.3). Call this after setRadius and
     * setOffset, because the point is fixed here.
     */
    public final void initGradient() {
        //start color
        startColor = 0xff5abbff;

        //end color
        endColor = 0xff5abbff;

        //gradient status
        this.gradientEnabled = true;

        //gradient points (sin, cos)
        float sin = (float) Math.sin(Math.toRadians(170));
        float cos = (float) Math.cos(Math.toRadians(170));
        float[] gradientDefaultValues = {(radius + offset) * sin, (radius + offset) * cos};
        this.gradientPoints = gradientDefaultValues;
    }

    public final void setAngle(float angle) {
        // Resets to 80 first, so repeated calls do not add up.
        this.angle = 80;
        this.angle += angle;
    }

    public final void setTrackWidth(int width) {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The progress stroke is 2 wider than the track, so it covers the track's edges where the
        // two overlap.
        progressPaint.setStrokeWidth(width + 2);
    }

    public final void setCenter(OffsetRange offsetRange) {
        this.center = offsetRange;
    }

    public final void setListener(OffsetListener listener1) {
        this.listener = listener1;
    }

    public final void setLabelText(String text) {
        this.labelText = text;
    }

    public final void resetTrackColor() {
        trackPaint.setColor(0xff748298);
    }

    public final void setRadius(float f) {
        this.radius = f;
    }

    public final void setOffset(int i) {
        this.offset = i;
    }

    public final void setValueText(String text) {
        this.valueText = text;
    }

    public final void styleRing() {
        ringPaint.setColor(0xffe6e9ef);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(AppUtils.scaleWidth(getContext(), 12));
    }

    /**
     * Builds a square of side 2 * (radius + offset) around the centre; centre (400, 400), radius
     * 300 and offset 75 give 25 to 775 on both axes. Call it again after changing the centre,
     * radius or offset.
     */
    public final void updateBounds() {
        this.bounds = new RectF();
        this.bounds.top = center.endOffset - (radius + offset);
        this.bounds.left = center.startOffset - (radius + offset);
        this.bounds.right = center.startOffset + radius + offset;
        this.bounds.bottom = center.endOffset + radius + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Set local canvas
        this.canvas = canvas;

        //Draw ring
        canvas.save();
        canvas.drawCircle(center.startOffset, center.endOffset, radius, ringPaint);
        // The dot starts 80 below the centre and is turned clockwise by angle, so a stored angle A
        // sits at arc angle 90 + A. A value of 80 lands at 170, where the track starts, and 280
        // lands at 370, where its 200-degree sweep ends.
        canvas.rotate(angle, center.startOffset, center.endOffset);
        knobPaint.setColor(0xff2fb8fc);
        canvas.drawCircle(center.startOffset, center.endOffset + AppUtils.scaleWidth(getContext(), 80), AppUtils.scaleWidth(getContext(), 12), knobPaint);
        canvas.restore();

        //Draw track
        canvas.drawArc(bounds, 170, 200, false, trackPaint);

        canvas.drawText(labelText,
                center.startOffset - AppUtils.scaleWidth(getContext(), 165),
                center.endOffset + AppUtils.scaleWidth(getContext(), 70),
                labelPaint);

        canvas.drawText(valueText,
                center.startOffset + AppUtils.scaleWidth(getContext(), 130),
                center.endOffset + AppUtils.scaleHeight(getContext(), 70),
                valuePaint);

        //Set gradient
        if (gradientEnabled) {
            //Create gradient
            //x0, y0, x1, y1, color0, color1, mode
            Shader shader = new LinearGradient(gradientPoints[0], gradientPoints[1], gradientX, gradientY, startColor, endColor, Shader.TileMode.MIRROR);

            //Assign (test for invalid angle)
            progressPaint.setShader(shader);
            // A stored angle of 0 gives a zero sweep instead of -80; touch produces 0 when the
            // finger is straight below the centre.
            if (this.angle != 0) {
                //Draw arc
                canvas.drawArc(bounds, 170, this.angle - 80, false, progressPaint);
            } else {
                canvas.drawArc(bounds, 170, this.angle, false, progressPaint);
            }
        }
    }

    /**
     * Touch feedback
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // get event.
        int event_action = event.getAction();
        double displacement_x;
        double displacement_y;
        double current_angle;
        int result = 0;

        //keeps the parent from intercepting the touch events
        this.getParent().requestDisallowInterceptTouchEvent(true);

        // STEP 1 : SWITCH THE TYPE OF TOUCH EVENT.
        switch (event_action) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the later move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:

                // STEP 2: Get the relative angle
                displacement_x = Math.abs((double) event.getX() - center.startOffset);
                displacement_y = Math.abs((double) event.getY() - center.endOffset);
                // atan2(dx, dy) measures from the vertical axis, giving 0 straight above or below
                // and 90 level with the centre; it stays within 0..90 because both inputs are
                // absolute values.
                current_angle = Math.atan2(displacement_x, displacement_y) * 180 / Math.PI;

                // The conditions are tested in order, so a touch on an axis takes the first one
                // that matches; a touch exactly at the centre falls into case 2 and becomes 180.
                if (center.startOffset - event.getX() >= 0 && center.endOffset - event.getY() >= 0) {
                    //touch above and left of the center
                    result = 2;
                } else if (center.startOffset - event.getX() <= 0 && center.endOffset - event.getY() >= 0) {
                    //touch above and right of the center
                    result = 1;
                } else if (center.startOffset - event.getX() >= 0 && center.endOffset - event.getY() <= 0) {
                    //touch below and left of the center
                    result = 3;
                } else if (center.startOffset - event.getX() <= 0 && center.endOffset - event.getY() <= 0) {
                    //touch below and right of the center
                    result = 4;
                }

                //final angle
                switch (result) {
                    // Converts the value to a clockwise angle from straight below: below-left
                    // keeps it, above-left gives 180 - a, above-right gives 180 + a and
                    // below-right gives 360 - a. A touch level with the centre on the right gives
                    // 270.
                    case 1:
                        current_angle = 180 + current_angle;
                        break;
                    case 2:
                        current_angle = 180 - current_angle;
                        break;
                    case 3:
                        break;
                    case 4:
                        current_angle = 360 - current_angle;
                        break;
                }

                //clamp the angle to the arc range
                angle = (float) current_angle;
                // Values in the bottom gap are pushed to the nearer track end, so 40 becomes 80
                // and 300 becomes 280; an exact 0 is left as it is.
                if (angle > 0 && angle < 80) {
                    angle = 80f;
                }
                if (angle > 280 && angle < 360) {
                    angle = 280f;
                }
                invalidate();

                // The listener gets the stored angle, not a setAngle-style value, so dragging to
                // the top reports 180.
                if (listener != null) listener.onOffsetChanged(angle);

                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
        }

        return super.onTouchEvent(event);

    }
}
