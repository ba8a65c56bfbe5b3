/*
 * Sends the same action and extras as BbkBadge and differs only in its generic id. The count is
 * forwarded raw, so zero or negative values are sent as they are.
 */
package com.ralnenix.common.notification.badge;

import android.content.Intent;

public final class DefaultBadge extends Badge {
    
    @Override
    public final String getId() {
        return "OtherBadge";
    }
    
    @Override
    protected final void applyCount(int count) {
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", getAppPackage());
        intent.putExtra("className", getLauncherClass());
        intent.putExtra("notificationNum", count);
        sendIntent(intent);
    }
}
