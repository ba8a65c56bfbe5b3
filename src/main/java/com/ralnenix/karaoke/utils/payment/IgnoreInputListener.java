/*
 * Limit callback for the card-number field that does nothing when its maximum length is reached.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.views.OnLimitListener;

final class IgnoreInputListener implements OnLimitListener {
	final ShenzhoufuPayActivity outer;

	IgnoreInputListener(ShenzhoufuPayActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onLimitReached() {
	}
}
