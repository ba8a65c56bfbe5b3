/*
 * A thread whose run calls authenticate on the given UserAuthenticator, so calling start moves
 * that work off the calling thread.
 */
package com.ralnenix.common.activity;

final class WelcomeTaskThread extends Thread {
    final WelcomActivity activity;
    final com.ralnenix.karaoke.net.UserAuthenticator task;

    WelcomeTaskThread(WelcomActivity activity, com.ralnenix.karaoke.net.UserAuthenticator task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        task.authenticate();
    }
}
