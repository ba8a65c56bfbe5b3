/*
 * Confirmation callback for the kick dialog opened by RoomUserMenuListener: once the dialog is
 * accepted, it asks LiveRoomManager to kick the user whose id that menu listener holds.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class KickConfirmListener implements ConfirmAction {
	final RoomUserMenuListener parent;

	KickConfirmListener(RoomUserMenuListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAction() {
		LiveRoomManager.getInstance().kickUser(parent.userId);
	}
}
