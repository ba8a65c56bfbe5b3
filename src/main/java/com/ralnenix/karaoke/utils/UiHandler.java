package com.ralnenix.karaoke.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler: runs work on the UI thread, at once or after the polling delay.
 */
public final class UiHandler {

    /** Delay before a reposted task runs again. */
    public static final long DELAY = 3000;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postWithDelay(Runnable task) {
        handler.postDelayed(task, DELAY);
    }

    /** Hands message {@code what} to the callback on the UI thread. */
    public static void sendWithCallback(final int what, final Handler.Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(Message.obtain(handler, what));
            }
        });
    }

    public static void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
