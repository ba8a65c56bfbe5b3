/*
 * Sends a notification-number broadcast carrying the app package, the launcher class and the
 * count. getId returns the launcher package string for this variant.
 */
package com.ralnenix.common.notification.badge;

import android.content.Intent;

public final class BbkBadge extends Badge {

    @Override
    public final String getId() {
        return "com.bbk.launcher2";
    }

    @Override
    protected final void applyCount(int count) {
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", getAppPackage());
        intent.putExtra("className", getLauncherClass());
        // The count goes out unchanged, with no clamping.
        intent.putExtra("notificationNum", count);
        sendIntent(intent);
    }

}
