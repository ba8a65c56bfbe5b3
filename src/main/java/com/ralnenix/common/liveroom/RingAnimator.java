/*
 * One animation tick: adds RingLoader.step to the angle, hides the view once the angle passes 0,
 * otherwise schedules the next tick in 100 ms, and redraws either way.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class RingAnimator implements Runnable {
    final RingView view;

    RingAnimator(RingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.owner.angle = view.owner.angle + RingLoader.step;
        if (view.owner.angle > 0.0F) {
            view.removeCallbacks(view.frameTask);
            view.setVisibility(View.GONE);
        } else {
            view.postDelayed(view.frameTask, 100L);
        }
        view.invalidate();
    }
}
