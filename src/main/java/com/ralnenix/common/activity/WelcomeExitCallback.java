package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;

final class WelcomeExitCallback implements ActionCallback {
    final WelcomActivity activity;

    WelcomeExitCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
