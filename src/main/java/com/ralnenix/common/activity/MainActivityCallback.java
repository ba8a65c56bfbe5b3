/*
 * A confirm-dialog action that only turns off the main activity's networkTipEnabled flag when it
 * runs.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class MainActivityCallback implements ConfirmAction {
    final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.networkTipEnabled = false;
    }
}
