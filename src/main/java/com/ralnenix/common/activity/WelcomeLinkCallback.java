package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ActionCallback;
import com.ralnenix.karaoke.utils.AppUtils;

final class WelcomeLinkCallback implements ActionCallback {
    final WelcomeMessageReceiver receiver;
    final String url;

    WelcomeLinkCallback(WelcomeMessageReceiver receiver, String url) {
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public void onAction() {
        receiver.activity.dialogShowing = false;
        AppUtils.openUrlInBrowser(receiver.activity, url);
        if (!receiver.activity.flowStopped) {
            receiver.activity.startFlow();
        }
    }
}
