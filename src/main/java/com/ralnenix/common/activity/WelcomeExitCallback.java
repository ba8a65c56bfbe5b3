/*
 * A confirm action that hands control to the welcome activity's navigateNext; it finishes nothing
 * itself.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class WelcomeExitCallback implements ConfirmAction {
    final WelcomActivity activity;

    WelcomeExitCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.navigateNext();
    }
}
