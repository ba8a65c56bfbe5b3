package com.ralnenix.common.widget;

import android.widget.Scroller;

/**
 * Animates the header by feeding each frame's scroller delta to pullHeader until the scroll ends.
 */
final class ScrollRunnable implements Runnable {

	final TlcyPullList owner;
	int lastY;
	Scroller scroller;

	ScrollRunnable(TlcyPullList owner) {
		this.owner = owner;
		this.scroller = new Scroller(this.owner.getContext());
	}

	static void startScroll(ScrollRunnable runnable, int distance) {
		// Ignored while state is 3 unless headerOffset is at or below -pullLimit (header hidden).
		if (runnable.owner.state != 3 || runnable.owner.headerOffset <= -TlcyPullList.pullLimit) {
			// a zero distance still scrolls by one pixel
			if (distance == 0) {
				distance--;
			}
			// Cancels any pending run so two scrolls never step at once. lastY resets because each
			// scroll starts from 0.
			runnable.owner.removeCallbacks(runnable);
			runnable.lastY = 0;
			// refreshThreshold is subtracted only when the distance exceeds it, so a header released
			// at offset d stops exactly at the threshold: d=-200 with threshold -327 scrolls 127.
			int dy = distance > runnable.owner.refreshThreshold ? distance - runnable.owner.refreshThreshold : distance;
			runnable.scroller.startScroll(0, 0, 0, dy, 600);
			runnable.owner.post(runnable);
		}
	}

	@Override
	public final void run() {
		boolean keepScrolling = false;
		boolean computeScrollOffset = this.scroller.computeScrollOffset();
		int currY = this.scroller.getCurrY();
		int diff = currY - this.lastY;
		// State -1 moves nothing; state 2 passes false to pullHeader and other states pass true.
		if (this.owner.state != -1) {
			if (this.owner.state == 2) {
				this.owner.pullHeader(diff, false);
				keepScrolling = computeScrollOffset;
			} else {
				this.owner.pullHeader(diff, true);
				keepScrolling = computeScrollOffset;
			}
		}
		if (!keepScrolling) {
			if (this.owner.state == 2 || this.owner.state == 0) {
				this.owner.finishScroll();
			}
			this.owner.removeCallbacks(this);
		} else {
			this.lastY = currY;
			this.owner.post(this);
		}
	}
}
