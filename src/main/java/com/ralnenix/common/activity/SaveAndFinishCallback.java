/*
 * Confirm action that opens the URL given at construction in a browser, then closes the welcome
 * activity without a transition animation.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

final class SaveAndFinishCallback implements ConfirmAction {
    final WelcomeMessageReceiver outer;
    final String url;

    SaveAndFinishCallback(WelcomeMessageReceiver receiver, String url) {
        this.outer = receiver;
        this.url = url;
    }

    @Override
    public final void onAction() {
        AppUtils.openUrlInBrowser(this.outer.activity, this.url);
        this.outer.activity.finish();
        this.outer.activity.overridePendingTransition(0, 0);
    }
}
