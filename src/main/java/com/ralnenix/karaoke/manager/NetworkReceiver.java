/*
 * Works out the NetworkMonitor's connected and wifi flags again on each connectivity broadcast,
 * then hands them to each listener registered on that monitor. The flags are written straight into
 * the monitor's fields, so the listeners and any later readers see the same values.
 */
package com.ralnenix.karaoke.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnenix.karaoke.utils.AppLogger;

import java.util.Iterator;

//网络状态监听广播接收器
final class NetworkReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {

        String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // When there is no active network, both flags are cleared and this branch ends without
            // calling any listener.
            if (info == null) {
                monitor.wifi = false;
                monitor.connected = false;
            }else {
                AppLogger.log("info.getState() ="+info.getState());
                // A network that is unavailable, or in any state other than CONNECTED (such as
                // CONNECTING), counts as offline.
                if (!info.isAvailable() || info.getState() != NetworkInfo.State.CONNECTED) {
                    monitor.wifi = false;
                    monitor.connected = false;
                } else {
                    // Only the mobile and Wi-Fi types set wifi. Any other connected type keeps the
                    // wifi value from the previous broadcast while connected becomes true. For
                    // example, after Wi-Fi has reported (true, true), a connected ethernet network
                    // also reports (true, true).
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
                        monitor.wifi = false;
                    } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        monitor.wifi = true;
                    }
                    monitor.connected = true;
                }
    
                Iterator iterator = monitor.listeners.iterator();
                while(iterator.hasNext()){
                    ManagerListener listener = (ManagerListener)iterator.next();
                    // Null entries are skipped here, although addListener already refuses nulls.
                    if(listener != null)
                    {
                        listener.onNetworkChanged(monitor.connected, monitor.wifi);  
                    }
                }
            }
        }
    }
}
