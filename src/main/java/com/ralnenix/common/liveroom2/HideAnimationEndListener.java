/*
 * Runs when the gift panel's hide animation ends: the panel becomes clickable again and its input
 * is set inactive. Start and repeat events are ignored.
 */
package com.ralnenix.common.liveroom2;

import android.view.animation.Animation;

final class HideAnimationEndListener implements Animation.AnimationListener {
    final GiftPanelView panel;

    HideAnimationEndListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.setClickable(true);
        panel.setInputActive(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
