/*
 * Dialog cancel listener that closes the welcome activity without a transition animation whenever
 * the dialog it is attached to is cancelled.
 */
package com.ralnenix.common.activity;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final WelcomeMessageReceiver outer;

    FinishOnCancelListener(WelcomeMessageReceiver receiver) {
        this.outer = receiver;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.outer.activity.finish();
        this.outer.activity.overridePendingTransition(0, 0);
    }
}
