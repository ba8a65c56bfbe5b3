package com.ralnenix.common.live;

import android.content.DialogInterface;

/**
 * Cancelling the room info load leaves the settings screen, since it has nothing to show.
 */
final class LoadCancelListener implements DialogInterface.OnCancelListener {
	final RoomInfoFragment2 fragment;

	LoadCancelListener(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		new ExitRoomListener(fragment).onAction();
	}
}
