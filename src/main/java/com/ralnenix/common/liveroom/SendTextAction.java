/*
 * Confirm action that joins the room with an empty password, passing true when the room's isNew
 * value is nonzero.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.kroom.model.RoomInfo;

final class SendTextAction implements ConfirmAction {
	@Override
	public void onAction() {
		fragment.roomManager.joinRoom("", roomInfo.getIsNew() != 0);
	}

	SendTextAction(LiveRoomFragment creatorLiveRoomFragment, RoomInfo texts) {
		fragment = creatorLiveRoomFragment;
		roomInfo = texts;
	}

	final LiveRoomFragment fragment;
	final RoomInfo roomInfo;
}
