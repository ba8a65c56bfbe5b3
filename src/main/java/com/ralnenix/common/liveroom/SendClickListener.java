package com.ralnenix.common.liveroom;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		LiveRoomFragment.sendInput(fragment);
	}

	SendClickListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
