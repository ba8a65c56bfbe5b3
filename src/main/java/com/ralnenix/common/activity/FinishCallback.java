/*
 * Confirm action that closes the welcome activity, with 0, 0 passed to overridePendingTransition
 * so no transition animation plays.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class FinishCallback implements ConfirmAction {
    final WelcomeMessageReceiver outer;

    FinishCallback(WelcomeMessageReceiver receiver) {
        this.outer = receiver;
    }

    @Override
    public final void onAction() {
        this.outer.activity.finish();
        this.outer.activity.overridePendingTransition(0, 0);
    }
}
