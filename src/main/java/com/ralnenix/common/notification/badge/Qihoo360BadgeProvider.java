/*
 * Broadcasts the count with package and launcher class on the Qihoo launcher's action;
 * BadgeManager picks it for that launcher process, or for acore when the package is installed.
 */
package com.ralnenix.common.notification.badge;

import android.content.Intent;

public final class Qihoo360BadgeProvider extends BadgeProvider {

	@Override
	protected final void setBadgeCount(int badgecount) {
		Intent intent = new Intent("com.qihoo360.launcher.action.APP_ICON_NOTIFICATION_COUNT");
		intent.putExtra("package_name", getPackageName());
		intent.putExtra("class_name", getLauncherClassName());
		intent.putExtra("notification_count", badgecount);
		sendIntent(intent);
	}

	@Override
	public final String getBadgeName() {
		return "com.qihoo360.launcher";
	}
}
