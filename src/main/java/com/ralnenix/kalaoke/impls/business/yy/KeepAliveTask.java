package com.ralnenix.kalaoke.impls.business.yy;

import java.io.IOException;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * Sends a keepalive every 18 seconds on its own thread and stops once the connection reports
 * disconnected. Each server reply refreshes lastActiveTime, which isLoggedIn checks.
 */
final class KeepAliveTask implements Runnable {
    final YYBusiness business;
    KeepAliveTask(YYBusiness instance) {
        this.business = instance;
    }

    @Override
    public final void run() {
        while (true) {
            if (!business.connection.connected)
                return;
            try {
                Thread.sleep(18000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Converts milliseconds to whole seconds, so 12345678 ms is sent as "12345".
            Long time_stamp = System.currentTimeMillis() / 1000;

            try {
                business.keepAlive(time_stamp.toString());
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
