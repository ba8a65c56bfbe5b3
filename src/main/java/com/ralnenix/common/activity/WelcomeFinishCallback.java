/*
 * A confirm action that finishes the welcome activity, with the same behaviour as
 * WelcomeCloseCallback.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class WelcomeFinishCallback implements ConfirmAction {
    final WelcomActivity activity;

    WelcomeFinishCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
