package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;

final class WelcomeStartCallback implements ActionCallback {
    final WelcomActivity activity;

    WelcomeStartCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        TaskExecutor manager = new TaskExecutor(activity);
        manager.executeTask(new Void[0]);
    }
}
