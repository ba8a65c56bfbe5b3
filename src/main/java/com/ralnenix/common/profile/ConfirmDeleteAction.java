/*
 * Confirm-dialog action that deletes a forwarded work through the owning fragment, using the
 * item's forwardid and its position in collectedWorks.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ConfirmDeleteAction implements ConfirmAction {

	ConfirmDeleteAction(UserSettings owner, JsonWrapper selectedItem) {
		this.owner = owner;
		this.item = selectedItem;
	}

	final UserSettings owner;
	final JsonWrapper item;

	@Override
	public final void onAction() {
		int id = item.getInt("forwardid");
		owner.deleteRecommend(id, owner.collectedWorks.indexOf(item));
	}

}
