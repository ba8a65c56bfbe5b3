package com.ralnenix.common.notification.badge;

import android.content.Intent;

/**
 * Samsung TouchWiz launchers: the count is sent with the package and launcher class names.
 */
public final class SamsungBadgeProvider extends BadgeProvider {

	@Override
	protected final void setBadgeCount(int badgecount) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", badgecount);
		intent.putExtra("badge_count_package_name", getPackageName());
		intent.putExtra("badge_count_class_name", getLauncherClassName());
		sendIntent(intent);
	}

	@Override
	public final String getBadgeName() {
		return "com.sec.android.app.launcher";
	}
}
