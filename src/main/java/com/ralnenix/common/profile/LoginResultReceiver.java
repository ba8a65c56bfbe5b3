/*
 * Closes the LoginActivity it was given when a broadcast carries a what extra of 0 or 1. A missing
 * extra reads as -1 and, like any other value, is ignored.
 */
package com.ralnenix.common.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginResultReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginResultReceiver(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("what", -1);
        switch (type) {
            case 0:
            case 1:
            	activity.closeSelf();
                break;
            default:
                break;
        }
    }
}
