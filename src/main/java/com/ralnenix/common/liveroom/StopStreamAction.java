/*
 * Confirm action that calls startPlaying on the room manager, as StopOnCancelListener does on
 * cancel.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class StopStreamAction implements ConfirmAction {
	@Override
	public void onAction() {
		fragment.roomManager.startPlaying();
	}

	StopStreamAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
