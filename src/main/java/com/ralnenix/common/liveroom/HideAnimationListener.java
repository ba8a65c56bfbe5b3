/*
 * Re-enables taps on the gift panel when its exit animation ends, undoing the setClickable(false)
 * in slideOut.
 */
package com.ralnenix.common.liveroom;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final GiftPanel panel;

	HideAnimationListener(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		panel.setClickable(true);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}

}
