/*
 * Toggles the action panel's button bar with a 500 ms fade in or out.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class PanelToggleListener implements View.OnClickListener {
    final ActionPanel panel;
    final UgcPlayFragment owner;

    PanelToggleListener(ActionPanel p, UgcPlayFragment o) {
        panel = p;
        owner = o;
    }

    @Override
    public final void onClick(View view) {
        if (panel.container.isVisible()) {
            AlphaAnimation animation = new AlphaAnimation(1F, 0F);
            animation.setDuration(500);
            // Visibility is flipped before the fade starts, so the next tap reads the new state
            // and reverses it even mid-animation.
            panel.container.setVisible(false);
            panel.container.startAnimation(animation);
        } else {
            AlphaAnimation animation1 = new AlphaAnimation(0.0F, 1.0F);
            animation1.setDuration(500);
            panel.container.setVisible(true);
            panel.container.startAnimation(animation1);
        }
    }
}
