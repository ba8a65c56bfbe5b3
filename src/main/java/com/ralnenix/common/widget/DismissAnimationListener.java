/*
 * When the slide-out animation ends, clears the owner's dismissing flag, turns backdrop and cancel
 * clicks back on, and closes the dialog through superDismiss so the animated dismiss does not run
 * again.
 */
package com.ralnenix.common.widget;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {

	final ChoiceDialog owner;

	DismissAnimationListener(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.owner.dismissing = false;
		this.owner.rootLayout.setClickable(true);
		this.owner.cancelButton.setClickable(true);
		this.owner.superDismiss();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
