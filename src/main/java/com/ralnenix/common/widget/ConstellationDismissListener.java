/*
 * Finishes a constellation dialog's close. When the dismiss slide ends, it clears the dismissing
 * flag, re-enables clicks on the background and cancel button, and closes the window through
 * dismissSuper. Repeat and start events are ignored.
 */
package com.ralnenix.common.widget;

import android.view.animation.Animation;

/**
 * 星座选择对话框关闭动画监听
 * 
 * 
 */

final class ConstellationDismissListener implements Animation.AnimationListener {
    final ConstellationDialog owner;

    ConstellationDismissListener(ConstellationDialog dialog) {
        this.owner = dialog;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.dismissing = false;
        owner.rootLayout.setClickable(true);
        owner.cancelButton.setClickable(true);
        owner.dismissSuper();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
