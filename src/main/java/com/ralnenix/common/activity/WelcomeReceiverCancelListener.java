/*
 * The cancel listener for the pushed link popup. It acts only while the activity still has
 * dataPending set, then clears the flag and moves on unless the activity is on its first run.
 */
package com.ralnenix.common.activity;

import android.content.DialogInterface;

final class WelcomeReceiverCancelListener implements DialogInterface.OnCancelListener {
    final WelcomeMessageReceiver receiver;

    WelcomeReceiverCancelListener(WelcomeMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // ConfirmDialog2's cancel button also cancels the dialog after ContinueCallback went on.
        if (!receiver.activity.dataPending) {
            return;
        }
        // Clearing the flag before navigating means a repeated cancel returns at the check above.
        receiver.activity.dataPending = false;
        if (!receiver.activity.firstRun) {
            receiver.activity.navigateNext();
        }
    }
}
