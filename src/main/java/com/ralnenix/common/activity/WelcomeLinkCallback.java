/*
 * The confirm action for a pushed link popup. It clears the activity's dataPending flag, opens the
 * given URL in a browser, and moves to the next screen unless the activity is on its first run.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

final class WelcomeLinkCallback implements ConfirmAction {
    final WelcomeMessageReceiver receiver;
    final String url;

    WelcomeLinkCallback(WelcomeMessageReceiver receiver, String url) {
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public void onAction() {
        // dataPending is cleared first, so a later cancel of the same dialog finds nothing pending
        // and returns early.
        receiver.activity.dataPending = false;
        AppUtils.openUrlInBrowser(receiver.activity, url);
        if (!receiver.activity.firstRun) {
            receiver.activity.navigateNext();
        }
    }
}
