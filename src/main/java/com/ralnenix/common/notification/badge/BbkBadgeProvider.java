/*
 * Broadcasts the count to the launcher with package, launcher class and number extras; its key
 * matches the process name BadgeManager uses to choose this provider.
 */
package com.ralnenix.common.notification.badge;

import android.content.Intent;

public final class BbkBadgeProvider extends BadgeProvider {

	@Override
	protected final void setBadgeCount(int badgecount) {
		Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
		intent.putExtra("packageName", getPackageName());
		intent.putExtra("className", getLauncherClassName());
		intent.putExtra("notificationNum", badgecount);
		sendIntent(intent);
	}

	@Override
	public final String getBadgeName() {
		return "com.bbk.launcher2";
	}
}
