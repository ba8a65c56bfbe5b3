/*
 * When the dialog it listens to is cancelled, this finishes the welcome activity; the dialog
 * argument is not used.
 */
package com.ralnenix.common.activity;

import android.content.DialogInterface;

final class WelcomeBackListener implements DialogInterface.OnCancelListener {
    final WelcomActivity activity;

    WelcomeBackListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
