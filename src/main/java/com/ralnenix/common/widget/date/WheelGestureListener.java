package com.ralnenix.common.widget.date;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags scroll the wheel directly; a fling hands the velocity to the scroller, which the scroll
 * handler then plays out.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (wheel.isFinishing) {
            wheel.scroller.forceFinished(true);
            wheel.cancelMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.beginScrolling();
        wheel.applyScrollDelta((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
        int maxY = wheel.isCyclic ? 0x7FFFFFFF : wheel.adapter.getItemCount() * wheel.getItemHeight();
        int minY = wheel.isCyclic ? -maxY : 0;
        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.scheduleScrollMessage();
        return true;
    }
}
