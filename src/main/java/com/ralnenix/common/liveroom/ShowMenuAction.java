/*
 * Confirm action that just calls onRecharge on the fragment and changes no other state.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ShowMenuAction implements ConfirmAction {
	@Override
	public void onAction() {
		fragment.onRecharge();
	}

	ShowMenuAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
