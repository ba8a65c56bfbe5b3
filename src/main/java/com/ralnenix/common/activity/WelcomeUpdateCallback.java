/*
 * When the guide finishes, this clears firstRun before sending message 1 to the activity's
 * handler, so code handling that message sees the flag already false.
 */
package com.ralnenix.common.activity;

final class WelcomeUpdateCallback implements OnGuideFinishListener {
    final WelcomActivity activity;

    WelcomeUpdateCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideFinished() {
        activity.firstRun = false;
        activity.handler.sendEmptyMessage(1);
    }
}
