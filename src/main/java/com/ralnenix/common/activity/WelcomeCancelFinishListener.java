/*
 * Finishes the welcome activity when its dialog is cancelled. This is the same behaviour as
 * WelcomeBackListener, and the dialog argument is ignored.
 */
package com.ralnenix.common.activity;

import android.content.DialogInterface;

final class WelcomeCancelFinishListener implements DialogInterface.OnCancelListener {
    final WelcomActivity activity;

    WelcomeCancelFinishListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
