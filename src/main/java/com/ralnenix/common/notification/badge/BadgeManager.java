/*
 * Pushes an app-icon badge count to whichever launcher broadcast formats match the processes
 * running when the class loads. The static initializer runs initProviders once and fills the
 * shared providers map. resetBadges and updateBadges then loop over that fixed set and call
 * setBadgeCount on each provider.
 */
package com.ralnenix.common.notification.badge;

import android.app.ActivityManager;
import android.app.Service;

import com.ralnenix.kalaok.RalnenixApplication;
import com.ralnenix.karaoke.utils.PackageUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BadgeManager {

	/**
	 * Keyed by getBadgeName(), so repeated matches of one launcher collapse to one entry, and a
	 * later put replaces an earlier one; every unmatched process shares the "OtherBadge" key.
	 */
	static Map providers = new HashMap();

	static {
		initProviders();
	}

	public static void resetBadges() {
		for (Object k : providers.keySet()) {
			((BadgeProvider) providers.get(k)).setBadgeCount(0);
		}
	}

	public static void updateBadges(int badgeCount) {
		for (Object k : providers.keySet()) {
			((BadgeProvider) providers.get(k)).setBadgeCount(badgeCount);
		}
	}

	private static void initProviders() {
		ActivityManager am = (ActivityManager) RalnenixApplication.getInstance().getApplicationContext().getSystemService(Service.ACTIVITY_SERVICE);

		List pros = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, and then the map stays empty and both update
		// methods do nothing.
		if (pros != null) {
			for (Iterator iterator = pros.iterator(); iterator.hasNext();) {
				ActivityManager.RunningAppProcessInfo pro = (ActivityManager.RunningAppProcessInfo) iterator.next();
				if (pro != null) {
					BadgeProvider badgeProvider = null;
					// The match on the process name ignores case; in the Qihoo test && binds
					// tighter than ||, so it matches either the Qihoo launcher process or
					// "android.process.acore" when the Qihoo package is installed.
					if ("com.htc.launcher".equalsIgnoreCase(pro.processName)) {
						badgeProvider = new HtcBadgeProvider();
					} else if ("com.qihoo360.launcher".equalsIgnoreCase(pro.processName) || "android.process.acore".equalsIgnoreCase(pro.processName) && PackageUtils.isPackageInstalled("com.qihoo360.launcher")) {
						badgeProvider = new Qihoo360BadgeProvider();
					} else if ("com.sec.android.app.launcher".equalsIgnoreCase(pro.processName) || "com.sec.android.app.twlauncher".equalsIgnoreCase(pro.processName)) {
						badgeProvider = new SamsungBadgeProvider();
					} else if ("com.sonyericsson.home".equalsIgnoreCase(pro.processName)) {
						badgeProvider = new SonyBadgeProvider();
					} else if ("com.bbk.launcher2".equalsIgnoreCase(pro.processName)) {
						badgeProvider = new BbkBadgeProvider();
					} else if ("com.miui.home".equalsIgnoreCase(pro.processName)) {
						badgeProvider = new MiuiBadgeProvider();
					} else {
						badgeProvider = new DefaultBadgeProvider();
					}
					providers.put(badgeProvider.getBadgeName(), badgeProvider);
				}
			}
		}
	}
}
