/*
 * Sends this app's launcher component, flattened to a short string, and the count as text to the
 * MIUI home launcher.
 */
package com.ralnenix.common.notification.badge;

import android.content.ComponentName;
import android.content.Intent;

public final class MiuiBadgeProvider extends BadgeProvider {

	@Override
	protected final void setBadgeCount(int badgecount) {
		ComponentName localComponentName = new ComponentName(getPackageName(), getLauncherClassName());
		Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
		localIntent.putExtra("android.intent.extra.update_application_component_name", localComponentName.flattenToShortString());
		// Zero or negative counts give "", and larger ones are capped: 150 gives "99", 7 gives
		// "7".
		localIntent.putExtra("android.intent.extra.update_application_message_text", badgecount > 0 ? badgecount > 99 ? "99" : String.valueOf(badgecount) : "");
		sendIntent(localIntent);
	}

	@Override
	public final String getBadgeName() {
		return "com.miui.home";
	}
}
