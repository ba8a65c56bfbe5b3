package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;

final class WelcomeCallback implements ActionCallback {
    final WelcomActivity activity;

    WelcomeCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startFlow();
    }
}
