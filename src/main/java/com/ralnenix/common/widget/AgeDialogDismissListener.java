/*
 * Listener for the age dialog's slide-out animation. When the slide ends, it clears the dismissing
 * flag and makes the background and cancel button clickable again. It then closes the window
 * through dismissSuper.
 */
package com.ralnenix.common.widget;

import android.view.animation.Animation;

/**
 * 年龄段选择对话框关闭动画监听
 * 
 * 
 */

final class AgeDialogDismissListener implements Animation.AnimationListener {
    final AgeSelectDialog owner;

    AgeDialogDismissListener(AgeSelectDialog dialog) {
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
