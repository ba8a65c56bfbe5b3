/*
 * Re-enables taps on the gift panel when its enter animation ends, undoing the setClickable(false)
 * in showFor.
 */
package com.ralnenix.common.liveroom;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	final GiftPanel panel;

	ShowAnimationListener(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.setClickable(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
