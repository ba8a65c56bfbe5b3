package com.ralnenix.common.widget;

import android.widget.Scroller;

/**
 * Animates the list's footer back over a distance by re-posting itself every frame until the
 * Scroller finishes or the list enters state -1.
 */
final class FlingRunner implements Runnable {
    Scroller scroller;
    int lastY;
    final TlcyPullList list;

    FlingRunner(TlcyPullList list) {
        this.list = list;
        this.scroller = new Scroller(list.getContext());
    }

    // Scrolls the list back over the given distance; skipped while state 4 has the footer out.
    void startScroll(int distance, int duration) {
        if (list.state != 4 || list.footerOffset <= 0) {
            // A zero distance becomes -1, so a one-pixel scroll still runs instead of an empty
            // one.
            if (distance == 0) {
                distance--;
            }
            // Drops any pending frame so only one animation loop is queued at a time.
            list.removeCallbacks(this);
            this.lastY = 0;
            // A distance beyond the footer height is reduced by it, so a footer released past its
            // height stops exactly there; e.g. 300 with a footer of 100 scrolls 200.
            int dy = distance > list.footerHeight ? distance - list.footerHeight : distance;
            scroller.startScroll(0, 0, 0, -dy, duration);
            list.post(this);
        }
    }

    @Override
    public final void run() {
        boolean scrolling = scroller.computeScrollOffset();
        // Each frame pulls only the change since the previous frame.
        int dy = scroller.getCurrY() - this.lastY;
        boolean keepScrolling = false;
        if (list.state == 2) {
            list.pullFooter(dy, false);
            keepScrolling = scrolling;
        } else if (list.state != -1) {
            list.pullFooter(dy, true);
            keepScrolling = scrolling;
        }
        if (keepScrolling) {
            this.lastY = scroller.getCurrY();
            list.post(this);
        } else {
            // Only states 1 and 2 get finishScroll when the animation ends.
            if (list.state == 2 || list.state == 1) {
                list.finishScroll();
            }
            list.removeCallbacks(this);
        }
    }
}
