package com.ralnenix.common.notification.badge;

import android.content.ComponentName;
import android.content.Intent;

/**
 * HTC Sense launcher: the count goes with the launcher component and, for older launchers, with
 * the package name.
 */
public final class HtcBadgeProvider extends BadgeProvider {

	@Override
	protected final void setBadgeCount(int badgecount) {
		Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
		ComponentName componentName = new ComponentName(getPackageName(), getLauncherClassName());
		intent.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString());
		intent.putExtra("com.htc.launcher.extra.COUNT", badgecount);
		sendIntent(intent);
		Intent shortcutIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
		shortcutIntent.putExtra("packagename", getPackageName());
		shortcutIntent.putExtra("count", badgecount);
		sendIntent(shortcutIntent);
	}

	@Override
	public final String getBadgeName() {
		return "com.htc.launcher";
	}
}
