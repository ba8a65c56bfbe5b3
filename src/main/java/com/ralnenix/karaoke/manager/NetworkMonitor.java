/*
 * A singleton that registers a NetworkReceiver for connectivity broadcasts when it is first built,
 * and keeps the latest connected and wifi flags along with the ManagerListener list. The receiver
 * writes the flags and notifies that list. unregister stops delivery but leaves the instance
 * cached, so later getInstance calls return it without registering again.
 */
package com.ralnenix.karaoke.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 *
 * @description 网络状态监控管理类
 */
public final class NetworkMonitor {

    private static NetworkMonitor instance;

    Context context;
    BroadcastReceiver receiver = new NetworkReceiver(this);

    /**
     * Both flags stay false until the first connectivity broadcast arrives.
     */
    boolean wifi;
    boolean connected;

    ArrayList listeners = new ArrayList();

    private NetworkMonitor(Context context) {
        // Registering on the application context keeps the receiver apart from the lifetime of the
        // caller's activity.
        this.context = context.getApplicationContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(receiver, filter);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {

        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public final void unregister() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, and
            // that exception is swallowed here along with any other failure.
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
    }

    public final void addListener(ManagerListener listener) {
        // Nulls are dropped here, so the list only holds listeners that were passed in as
        // non-null.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void removeListener(ManagerListener listener) {
        listeners.remove(listener);
    }
}
