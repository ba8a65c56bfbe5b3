package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;

final class WelcomeFinishCallback implements ActionCallback {
    final WelcomActivity activity;

    WelcomeFinishCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
