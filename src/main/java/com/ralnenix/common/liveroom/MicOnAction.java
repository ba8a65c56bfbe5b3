/*
 * Confirm action that sets the given singer's volume to 1 through the room manager, then pops
 * every fragment off FragmentStack.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class MicOnAction implements ConfirmAction {
	@Override
	public void onAction() {
		fragment.roomManager.setVolume(mainSingerId, 1);
		fragment.getActivity();
		FragmentStack.getInstance().popAllFragments();
	}

	MicOnAction(LiveRoomFragment creatorLiveRoomFragment, int mainSingerId) {
		fragment = creatorLiveRoomFragment;
		this.mainSingerId = mainSingerId;
	}

	final LiveRoomFragment fragment;
	final int mainSingerId;
}
