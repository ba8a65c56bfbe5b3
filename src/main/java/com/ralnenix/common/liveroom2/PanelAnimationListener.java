/*
 * Ends GiftPanelDialog's animated dismiss. When the slide-out finishes, it clears the dismissing
 * flag, makes the backdrop clickable again and closes the dialog.
 */
package com.ralnenix.common.liveroom2;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
    final GiftPanelDialog panel;

    PanelAnimationListener(GiftPanelDialog giftNumDialog) {
        panel = giftNumDialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.dismissing = false;
        panel.root.setClickable(true);
        // Skips the close when the dialog was already closed while the animation ran.
        if (panel.isShowing()) {
            panel.dismissImmediately();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
