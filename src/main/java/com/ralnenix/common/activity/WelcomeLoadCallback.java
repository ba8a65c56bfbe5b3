/*
 * The callback for the privacy dialog. If its tip box is checked, it records this through
 * markVivoTipShown; then it clears splashWaiting and starts the preload task.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.DialogCallback;
import com.ralnenix.karaoke.utils.AppSettings;

final class WelcomeLoadCallback implements DialogCallback {
    final WelcomActivity activity;

    WelcomeLoadCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.privacyDialog.isTipChecked()) {
            AppSettings.markVivoTipShown(activity.getApplicationContext());
        }
        activity.splashWaiting = false;
        activity.startPreloadTask();
    }
}
