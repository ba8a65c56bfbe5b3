/*
 * Second stage of the combo banner animation: when the slide-in ends, it shows the flash view and
 * sweeps it for 1 second, then hands over to ComboHideListener.
 */
package com.ralnenix.common.liveroom2;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.karaoke.utils.AppUtils;

final class ComboShowListener implements Animation.AnimationListener {
    final ComboItemView item;

    ComboShowListener(ComboItemView comboItemView) {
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

        this.item.flashView.setVisible(true);
        ArrowIcon flashView = this.item.flashView;
        ComboItemView comboItemView = this.item;
        // The start x is 0 relative to the flash's own width and the end x is an absolute 800
        // scaled by AppUtils.scaleWidth, so the flash moves right from its place while y stays
        // fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                1, 0.0f, 0, AppUtils.scaleWidth(comboItemView.getContext(), 800), 1, 0.0f, 1, 0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new ComboHideListener(comboItemView));
        flashView.startAnimation(translateAnimation);
    }
}
