/*
 * Confirm action for the home-page prompt: dismisses the card dialog, opens the chosen user's home
 * page, then finishes the current activity.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class LeaveRoomListener implements ConfirmAction {
	final UserCardView owner;

	LeaveRoomListener(UserCardView userCardView) {
		owner = userCardView;
	}

	@Override
	public final void onAction() {
		owner.dialog.dismiss();
		ChatOpener.openHomePage(owner.activity, owner.userId, owner.userNick);
		owner.activity.finish();
	}

}
