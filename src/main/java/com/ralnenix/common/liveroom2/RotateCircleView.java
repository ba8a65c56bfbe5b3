/*
 * Stores the angle, start time and per-unit degree scale used by the CountdownView that createView
 * builds for this view.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.MaskView;

public final class RotateCircleView extends MaskView {
    int range;
    float degreesPerUnit;
    float angle;
    int step;
    long startTime;

    public RotateCircleView(Context context) {
        super(context);
        range = 100000;
        // With the default range of 100000 this is 0.36 degrees per unit and step is 100; setRange
        // recomputes only degreesPerUnit and leaves step as it was.
        degreesPerUnit = 36000.0f / ((float) range);
        angle = -360.0f;
        step = range / 1000;
        startTime = System.currentTimeMillis();
    }

    static float refreshState(RotateCircleView view) {
        view.angle = -360.0f;
        return -360.0f;
    }

    @Override
    protected final View createView(Context context) {
        return new CountdownView(this, context);
    }

    public final void setRange(int range) {
        this.range = range;
        degreesPerUnit = 36000.0f / ((float) range);
    }
}
