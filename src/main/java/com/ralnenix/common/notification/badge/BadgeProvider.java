/*
 * Base class for launcher badge senders: subclasses give a key name and turn a count into a
 * broadcast. They use the helpers here for this app's package, its launcher activity class and
 * sending. All of these go through the application context captured when the provider is built.
 */
package com.ralnenix.common.notification.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralnenix.kalaok.RalnenixApplication;

public abstract class BadgeProvider {
	private Context context = RalnenixApplication.getInstance().getApplicationContext();

	public abstract String getBadgeName();

	protected abstract void setBadgeCount(int badgecount);

	protected final void sendIntent(Intent intent) {
		context.sendBroadcast(intent);
	}

	protected final String getPackageName() {
		return context.getPackageName();
	}

	protected final String getLauncherClassName() {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		String launcherClassName = intent.getComponent().getClassName();
		// Falls back to a fixed activity class name when the launch intent's component has an
		// empty class name.
		if (TextUtils.isEmpty(launcherClassName)) {
			launcherClassName = "com.ralnenix.common.activity.WelcomActivity";
		}
		return launcherClassName;
	}
}
