/*
 * Confirm action that sets the given singer's volume to 0 through the room manager, then pops
 * every fragment off FragmentStack.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class MicOffAction implements ConfirmAction {
	@Override
	public void onAction() {
		fragment.roomManager.setVolume(mainSingerId, 0);
		fragment.getActivity();
		FragmentStack.getInstance().popAllFragments();
	}

	MicOffAction(LiveRoomFragment creatorLiveRoomFragment, int mainSingerId) {
		fragment = creatorLiveRoomFragment;
		this.mainSingerId = mainSingerId;
	}

	final LiveRoomFragment fragment;
	final int mainSingerId;
}
