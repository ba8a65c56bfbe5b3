/*
 * A runnable that calls navigateNext on the welcome activity, on whatever thread runs it.
 */
package com.ralnenix.common.activity;

final class WelcomeRunnable implements Runnable {
    final WelcomActivity activity;

    WelcomeRunnable(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
