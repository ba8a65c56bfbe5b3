/*
 * Handles screen-on and screen-off broadcasts for a ScreenMonitor by reading the monitor's
 * listener into a local variable when one is set. Other actions are ignored.
 */
package com.ralnenix.karaoke.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {

    /**
     * Holds the action of the most recent broadcast and is overwritten on every call.
     */
    private String action = null;
    final ScreenMonitor monitor;

    ScreenReceiver(ScreenMonitor screenMonitor) {
        this.monitor = screenMonitor;
    }

    @Override

    public final void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (monitor.listener != null) {
                ScreenListener listener = monitor.listener;
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (monitor.listener != null) {
                ScreenListener listener = monitor.listener;
            }
        }
    }
}
