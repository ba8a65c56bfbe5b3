/*
 * Applies ACTION_HEADSET_PLUG broadcasts to HeadsetMonitor's static flags. State 0 clears both the
 * plugged and microphone flags. State 1 sets plugged, and sets the microphone flag only when the
 * microphone extra is 1.
 */
package com.ralnenix.common.play.karaoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetReceiver extends BroadcastReceiver {
    final HeadsetMonitor monitor;

    HeadsetReceiver(HeadsetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction()) && intent.hasExtra("state")) {
                    // Values other than 0 and 1 leave both flags unchanged but still reach the
                    // listener.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        HeadsetMonitor.headsetPlugged = false;
                        HeadsetMonitor.microphoneOn = false;
                    } else if (state == 1) {
                        HeadsetMonitor.headsetPlugged = true;
                        boolean hasMicrophone = false;
                        if (intent.hasExtra("microphone") && intent.getIntExtra("microphone", 0) == 1) {
                            hasMicrophone = true;
                        }
                        HeadsetMonitor.microphoneOn = hasMicrophone;
                    }
                    // Registering for this sticky broadcast delivers the last one at once. That
                    // replay updates the flags but does not notify the listener.
                    if (!isInitialStickyBroadcast() && this.monitor.listener != null) {
                        this.monitor.listener.onHeadsetChanged(HeadsetMonitor.headsetPlugged);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so exceptions do not leave onReceive.
            e.printStackTrace();
        }
    }
}
