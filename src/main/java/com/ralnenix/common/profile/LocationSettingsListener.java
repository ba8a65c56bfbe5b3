/*
 * Confirm action for the location-off dialog in AddFriendActivity; it opens the system location
 * source settings screen through that activity.
 */
package com.ralnenix.common.profile;

import android.content.Intent;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class LocationSettingsListener implements ConfirmAction
{

	final AddFriendActivity activity;

	LocationSettingsListener(AddFriendActivity addFriendActivity)
	{
		activity = addFriendActivity;
	}

	@Override
	public final void onAction()
	{
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		activity.startActivity(intent);
	}
}
