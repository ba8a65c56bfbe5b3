/*
 * Confirm action for the location-off prompt: it opens the system location settings screen, and
 * the user must then tap the location row again.
 */
package com.ralnenix.common.group;

import android.content.Intent;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class LocationSettingsListener implements ConfirmAction {
	LocationSettingsListener(final CreateGroupFragment createGroupFragment) {
		owner = createGroupFragment;
	}

	final CreateGroupFragment owner;

	@Override
	public final void onAction() {
		final Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		owner.startActivity(intent);
	}
}
