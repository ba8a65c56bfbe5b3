/*
 * Menu handler for a room user without the kick option: index 0 opens the user's card, index 1
 * toggles blocking through MicHotUserView, and other indexes do nothing.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.karaoke.pivot.ItemClickListener;

final class RoomUserMenuBasicListener implements ItemClickListener {
	final MicHotUserView liveRoom;
	final int userId;

	RoomUserMenuBasicListener(MicHotUserView liveRoom, int userId) {
		this.liveRoom = liveRoom;
		this.userId = userId;
	}

	@Override
	public void onItemClick(int index) {
		// user info
		if (index == 0) {
			LiveRoomManager.getInstance().showUserCard(userId);
		}
		// block/unblock
		else if (index == 1) {
			liveRoom.toggleBlock(userId);
		}
	}
}
