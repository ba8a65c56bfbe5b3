/*
 * Handles the visibility dialog from showVisibilityMenu: options 0 and 2 send visibility 0 or 3
 * for the selected work through setMvPrivate, and option 1 opens friend selection for that work
 * instead.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.group.SelectAttentionFriendsAcitivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VisibilityMenuListener implements ItemClickListener {
	VisibilityMenuListener(UserSettings owner, JsonWrapper item) {
		this.owner = owner;
		this.item = item;
	}

	final UserSettings owner;
	final JsonWrapper item;

	@Override
	public final void onItemClick(int paramInt) {
		switch (paramInt) {
		case 0:
			// The work id comes from owner.selectedItemId, set when the menu was shown, not from
			// item.
			owner.setMvPrivate(owner.selectedItemId, 0, item);
			break;
		case 1:
			SelectAttentionFriendsAcitivity.startWithMv(owner.getActivity(),
					AppSettings.settingsModel.getUserId(), owner.selectedItemId);
			break;
		case 2:
			owner.setMvPrivate(owner.selectedItemId, 3, item);
			break;
		default:
			return;
		}
	}

}
