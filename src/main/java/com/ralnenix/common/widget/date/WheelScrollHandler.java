package com.ralnenix.common.widget.date;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the wheel's scroll animation: each message applies the scroller's change since the last
 * step, and once the scroller ends the wheel settles on an item.
 */
final class WheelScrollHandler extends Handler {
    final WheelView wheel;

    WheelScrollHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        int delta = wheel.lastScrollY - currY;
        wheel.lastScrollY = currY;
        if (delta != 0) {
            wheel.applyScrollDelta(delta);
        }
        // The scroller may stop short of its final y; finish it there so the wheel lands on an item.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheel.finishScrolling();
        } else {
            wheel.notifyScrollFinished();
        }
    }
}
