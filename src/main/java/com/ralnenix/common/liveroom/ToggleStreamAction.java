/*
 * Confirm action that branches on isMuted. When muted, it releases the room manager and then turns
 * recording on; otherwise it calls startPlaying.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ToggleStreamAction implements ConfirmAction {
	@Override
	public void onAction() {
		if (fragment.roomManager.isMuted()) {
			fragment.roomManager.release();
			fragment.roomManager.setRecording(true);
		} else {
			fragment.roomManager.startPlaying();
		}
	}

	ToggleStreamAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
