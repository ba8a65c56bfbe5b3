package com.ralnenix.common.notification.badge;

import android.content.Intent;

/**
 * Sony Ericsson home: the count is sent as text and hidden when it is zero or less.
 */
public final class SonyBadgeProvider extends BadgeProvider {

	@Override
	protected final void setBadgeCount(int badgecount) {
		Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", getLauncherClassName());
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", badgecount > 0);
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(badgecount));
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", getPackageName());
		sendIntent(intent);
	}

	@Override
	public final String getBadgeName() {
		return "com.sonyericsson.home";
	}
}
