package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;

final class MainActivityCallback implements ActionCallback {
    final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        MainActivity.performAction(activity);
    }
}
