/*
 * Wraps a RingView and holds the sweep angle it draws; advance moves the angle ahead by elapsed
 * time.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.MaskView;

public final class RingLoader extends MaskView {

    private static int periodMs = 15 * 1000;
    // sweep added on every 100 ms tick, so a full turn takes periodMs
    static final float step = (360.0F * 100) / periodMs;
    private boolean running = true;

    /**
     * Negative sweep for drawArc; with step 2.4 it takes 150 ticks to rise from -360 to 0.
     */
    float angle = -360.0F;

    public RingLoader(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        return new RingView(this, context);
    }

    public final void advance(long period) {
        ((RingView) getView()).advance(period);
    }

    /**
     * Only stop clears this flag; nothing in the ring animation reads it.
     */
    public final boolean isRunning() {
        return running;
    }

    public final void stop() {
        this.running = false;
    }
}
