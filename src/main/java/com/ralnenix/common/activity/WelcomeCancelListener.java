/*
 * When its dialog is cancelled, this moves the welcome activity on through navigateNext instead of
 * finishing it.
 */
package com.ralnenix.common.activity;

import android.content.DialogInterface;

final class WelcomeCancelListener implements DialogInterface.OnCancelListener {
    final WelcomActivity activity;

    WelcomeCancelListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.navigateNext();
    }
}
