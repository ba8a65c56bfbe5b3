/*
 * Uses this launcher's own action and underscore-style extra names for the package, the launcher
 * class and the raw count.
 */
package com.ralnenix.common.notification.badge;

import android.content.Intent;

public final class QihooBadge extends Badge {
    
    @Override
    public final String getId() {
        return "com.qihoo360.launcher";
    }
    
    @Override
    protected final void applyCount(int count) {
        Intent intent = new Intent("com.qihoo360.launcher.action.APP_ICON_NOTIFICATION_COUNT");
        intent.putExtra("package_name", getAppPackage());
        intent.putExtra("class_name", getLauncherClass());
        intent.putExtra("notification_count", count);
        sendIntent(intent);
    }
}
