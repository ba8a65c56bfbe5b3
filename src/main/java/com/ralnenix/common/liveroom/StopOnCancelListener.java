/*
 * Dialog cancel listener that calls startPlaying on the room manager, the same call
 * StopStreamAction makes on confirm.
 */
package com.ralnenix.common.liveroom;

import android.content.DialogInterface;

final class StopOnCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.roomManager.startPlaying();
	}

	StopOnCancelListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
