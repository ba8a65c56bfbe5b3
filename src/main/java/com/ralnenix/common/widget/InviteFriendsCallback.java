/*
 * Calls the owner dialog's inviteFriends when invoked; the share click handler passes it as the
 * first callback of the room confirmation.
 */
package com.ralnenix.common.widget;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class InviteFriendsCallback implements ConfirmAction {

	final ChoiceDialog owner;

	InviteFriendsCallback(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction() {
		this.owner.inviteFriends();
	}
}
