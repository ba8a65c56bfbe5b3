/*
 * A dialog callback, not a confirm action, whose only effect is to finish the welcome activity.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.DialogCallback;

final class WelcomeDismissCallback implements DialogCallback {
    final WelcomActivity activity;

    WelcomeDismissCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
