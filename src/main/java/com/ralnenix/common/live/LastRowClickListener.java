package com.ralnenix.common.live;

import android.view.View;

/**
 * Click on the last settings row: resets the room's time.
 */
final class LastRowClickListener implements View.OnClickListener {
	final RoomInfoFragment2 fragment;

	LastRowClickListener(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		RoomInfoFragment2.resetRoomTime(fragment);
	}
}
