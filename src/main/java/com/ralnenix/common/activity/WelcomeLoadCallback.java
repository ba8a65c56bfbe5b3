package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.DialogCallback;
import com.ralnenix.karaoke.utils.AppSettings;

final class WelcomeLoadCallback implements DialogCallback {
    final WelcomActivity activity;

    WelcomeLoadCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        if (activity.firstRunChecker.check()) {
            AppSettings.markVivoTipShown(activity.getApplicationContext());
        }
        WelcomActivity.initSettings(activity);
        activity.proceed();
    }
}
