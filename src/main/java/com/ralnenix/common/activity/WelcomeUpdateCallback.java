package com.ralnenix.common.activity;

final class WelcomeUpdateCallback implements TaskCallback {
    final WelcomActivity activity;

    WelcomeUpdateCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        WelcomActivity.checkUpdate(activity);
        activity.handler.sendEmptyMessage(1);
    }
}
