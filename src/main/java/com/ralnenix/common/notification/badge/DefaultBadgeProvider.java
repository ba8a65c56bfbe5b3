/*
 * Sends the same action and extras as the Bbk provider for any process BadgeManager cannot match;
 * all of them share the "OtherBadge" key, so one instance is kept.
 */
package com.ralnenix.common.notification.badge;

import android.content.Intent;

public final class DefaultBadgeProvider extends BadgeProvider {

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
		return "OtherBadge";
	}
}
