/*
 * Menu handler for a room user that adds kicking to the info and block items. Index 2 first shows
 * a confirmation dialog, and only its confirm action, KickConfirmListener, carries out the kick
 * using this listener's userId.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class RoomUserMenuListener implements ItemClickListener {
	final MicHotUserView liveRoom;
	final int userId;

	RoomUserMenuListener(MicHotUserView liveRoom, int userId) {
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
		// kick
		else if (index == 2) {
			AppUtils.showChoiceDialog(liveRoom.getContext(), AppUtils.getString2(liveRoom.getContext(), R.string.ti_chu_fang_jian_tip), new KickConfirmListener(this), null);
		}
	}
}
