package com.ralnenix.common.liveroom2;

import android.view.View;

final class CountdownTicker implements Runnable {

	final CountdownView view;

	CountdownTicker(CountdownView countdownview) {
		view = countdownview;
	}

	@Override
	public final void run() {
		view.owner.angle += view.owner.degreesPerUnit;
		view.owner.step = view.owner.range / 1000 - (int) ((System.currentTimeMillis() - view.owner.startTime) / 1000L);
		// Keep ticking until the arc is used up or the remaining seconds run out.
		if (!(view.owner.angle > 0.0F) && view.owner.step >= 0) {
			view.postDelayed(view.ticker, 100L);
		} else {
			view.removeCallbacks(view.ticker);
			view.setVisibility(View.GONE);
		}
		view.invalidate();
	}
}
