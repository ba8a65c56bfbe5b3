/*
 * Reconnect action: when a room is set, it stops the engine, shows the loading dialog with a
 * connecting message if the dialog exists, and sets the same room again.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class RetryConnectAction implements ConfirmAction {
	@Override
	public void onAction() {
		// With no room set, the action does nothing.
		if (fragment.roomManager.getRoom() != null) {
			fragment.roomManager.stopEngine();

			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.setLoadingText(AppUtils.getString2(fragment.getActivity(), R.string.friendRecords_connecting));
				fragment.loadingDialog.show();
			}

			fragment.roomManager.setRoom(fragment.roomManager.getRoom());
		}
	}

	RetryConnectAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
