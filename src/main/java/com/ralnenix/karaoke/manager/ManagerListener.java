/*
 * Receives the connected flag and the Wi-Fi flag that NetworkReceiver works out for each
 * broadcast.
 */
package com.ralnenix.karaoke.manager;

public interface ManagerListener {
    void onNetworkChanged(boolean connected, boolean wifi);
}
