/*
 * A lazily created singleton that owns a ScreenReceiver pointing back to it, plus an optional
 * ScreenListener that the receiver reads. unregister removes the receiver from the context passed
 * to the first getInstance call, and prints any failure instead of throwing it.
 */
package com.ralnenix.karaoke.manager;

import android.content.Context;

public final class ScreenMonitor {

    private static ScreenMonitor instance;
    ScreenListener listener;

    private Context context;
    private ScreenReceiver receiver;

    private ScreenMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver(this);
    }

    /***
     * 单例
     */
    public static ScreenMonitor getInstance(Context context) {

        if (instance == null) {
            instance = new ScreenMonitor(context);
        }
        return instance;
    }

    public final void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
