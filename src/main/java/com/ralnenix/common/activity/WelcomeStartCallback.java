/*
 * A dialog callback that clears splashWaiting and then starts the preload task.
 * WelcomeLoadCallback does the same after an optional tip record.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.DialogCallback;

final class WelcomeStartCallback implements DialogCallback {
    final WelcomActivity activity;

    WelcomeStartCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.splashWaiting = false;
        activity.startPreloadTask();
    }
}
