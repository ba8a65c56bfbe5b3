/*
 * Makes the first connection attempt, started from the YYBusiness constructor. It calls connect up
 * to three times, one second apart, and if all fail it posts message 103, which the dispatcher
 * turns into listener.onEnd.
 */
package com.ralnenix.kalaoke.impls.business.yy;

final class LoginTimeoutTask implements Runnable {
    final YYBusiness business;
    LoginTimeoutTask(YYBusiness instance) {
        this.business = instance;
    }

    @Override
    public final void run() {
        boolean b = false;
        for (int i = 0; i < 3; i++) {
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
        if (!b) business.handler.sendEmptyMessage(103);
    }
}
