/*
 * A confirm action that creates a new MigrateDataTask for the welcome activity and executes it
 * with an empty argument array each time it runs.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class WelcomeCallback implements ConfirmAction {
    final WelcomActivity activity;

    WelcomeCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        new MigrateDataTask(activity).execute(new Void[0]);
    }
}
