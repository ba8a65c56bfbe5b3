/*
 * A confirm action whose only effect is to finish the welcome activity it was built with.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class WelcomeCloseCallback implements ConfirmAction {
    final WelcomActivity activity;

    WelcomeCloseCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
