/*
 * Confirm action that clears the welcome activity's dataPending flag, so handleMessage stops
 * ignoring message 1, and calls navigateNext unless this is a first run.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ContinueCallback implements ConfirmAction {
    final WelcomeMessageReceiver outer;

    ContinueCallback(WelcomeMessageReceiver receiver) {
        this.outer = receiver;
    }

    @Override
    public final void onAction() {
        this.outer.activity.dataPending = false;
        if (!this.outer.activity.firstRun) {
            this.outer.activity.navigateNext();
        }
    }
}
