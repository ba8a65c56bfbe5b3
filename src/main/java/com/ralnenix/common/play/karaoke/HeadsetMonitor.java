/*
 * Tracks the wired-headset state in static flags and forwards plug changes to a single listener.
 * The one instance is built from the application context and reads the current state from
 * AudioManager. It then registers HeadsetReceiver, which updates the flags and calls the listener.
 */
package com.ralnenix.common.play.karaoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class HeadsetMonitor {
    static HeadsetMonitor instance = null;
    public static boolean microphoneOn;
    public static boolean headsetPlugged = false;
    HeadsetListener listener;
    Context context;
    private BroadcastReceiver receiver = new HeadsetReceiver(this);

    private HeadsetMonitor(Context context) {
        this.context = context;
        // Seeds the flag before any broadcast arrives. "audio" is Context.AUDIO_SERVICE.
        headsetPlugged = ((AudioManager) context.getSystemService("audio")).isWiredHeadsetOn();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.setPriority(1000);
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    public static HeadsetMonitor getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived receiver from holding an activity.
            instance = new HeadsetMonitor(context.getApplicationContext());
        }
        return instance;
    }

    public final void setListener(HeadsetListener listener) {
        // Replaces any earlier listener and calls it right away with the current state, so the
        // listener needs no separate query.
        this.listener = listener;
        if (listener != null) {
            listener.onHeadsetChanged(headsetPlugged);
        }
    }
}
