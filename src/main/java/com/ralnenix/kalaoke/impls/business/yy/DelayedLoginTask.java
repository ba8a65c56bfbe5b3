/*
 * Performs a login on a background thread once the socket is up. It waits for another thread to
 * connect, tries connecting itself if needed, and then posts the request to the YYBusiness handler
 * as message 102.
 */
package com.ralnenix.kalaoke.impls.business.yy;

final class DelayedLoginTask implements Runnable {
    final YYBusiness business;
    /**
     * Holds the whole query string built by login, such as "tltoken=abc&tluid=42", not only the
     * token.
     */
    final String token;

    DelayedLoginTask(YYBusiness instance, String value) {
        this.business = instance;
        this.token = value;
    }

    @Override
    public final void run() {
        int i = 0;
        // Polls four times (i = 0 to 3), two seconds apart, so it waits about eight seconds at
        // most.
        while (!business.connection.connected && i <= 3) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        if (!business.connection.connected) {
            boolean b = false;

            // After that it makes up to three connect attempts one second apart. Total failure
            // posts 103, the login-timeout message.
            for (int j = 0; j < 3; j++) {
                if (business.connection.connect())
                    b = true;
                if (b)
                    break;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!b) {
                business.handler.sendEmptyMessage(103);
                return;
            }

            business.handler.sendMessage(business.handler.obtainMessage(102, token));
        } else {
            business.handler.sendMessage(business.handler.obtainMessage(102, token));
        }
    }
}
