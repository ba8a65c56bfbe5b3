package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;

final class WelcomeCloseCallback implements ActionCallback {
    final WelcomActivity activity;

    WelcomeCloseCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
