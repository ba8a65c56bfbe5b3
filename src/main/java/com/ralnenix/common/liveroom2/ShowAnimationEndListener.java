/*
 * Makes the gift panel clickable again once its show animation ends. Start and repeat events are
 * ignored, and unlike the hide listener it leaves the input state untouched.
 */
package com.ralnenix.common.liveroom2;

import android.view.animation.Animation;

final class ShowAnimationEndListener implements Animation.AnimationListener {
    final GiftPanelView panel;

    ShowAnimationEndListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.setClickable(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
