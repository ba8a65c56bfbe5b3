/*
 * Confirm-dialog action that, when accepted, calls the fragment's deleteMv with the item's id and
 * the selectedIndex that confirmRemoveRecommend stored before showing the dialog.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ConfirmRemoveRecommendAction implements ConfirmAction {
	ConfirmRemoveRecommendAction(UserSettings owner, JsonWrapper selectedItem) {
		this.owner = owner;
		this.item = selectedItem;
	}

	final UserSettings owner;
	final JsonWrapper item;

	@Override
	public final void onAction() {
		int id = item.getInt("");
		owner.deleteMv(id, owner.selectedIndex);
	}

}
