/*
 * Confirm action for the leave-form dialog: it clears the shared label tags and goes back without
 * asking again.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class CancelListener implements ConfirmAction {
	CancelListener(final CreateGroupFragment createGroupFragment) {
		owner = createGroupFragment;
	}

	final CreateGroupFragment owner;

	@Override
	public final void onAction() {
		owner.clearLabelsAndBack();
	}
}
