/*
 * Final stage of a combo banner's animation chain: when the flash sweep ends, it hides the flash
 * and, 1.5 seconds later, runs ComboNextRunnable to retire the banner and show the next queued
 * combo.
 */
package com.ralnenix.common.liveroom2;

import android.view.animation.Animation;

final class ComboHideListener implements Animation.AnimationListener {
    final ComboItemView item;

    ComboHideListener(ComboItemView comboItemView) {
        this.item = comboItemView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.item.flashView.setVisible(false);
        this.item.getView().postDelayed(new ComboNextRunnable(this), 1500);
    }
}
