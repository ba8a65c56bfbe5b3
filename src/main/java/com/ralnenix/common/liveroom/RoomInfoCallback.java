package com.ralnenix.common.liveroom;

import com.ralnenix.common.live.StringCallback;

/**
 * Built by MessageActionHandler for the room settings screen, whose new room name it shows in the
 * header.
 */
final class RoomInfoCallback implements StringCallback {
	@Override
	public void onResult(String data) {
		// Shows the returned text in the mic queue panel of the handler's host fragment.
		owner.fragment.micQueuePanel.setTitle(data);
	}

	RoomInfoCallback(MessageActionHandler creatorMessageActionHandler) {
		owner = creatorMessageActionHandler;
	}

	final MessageActionHandler owner;
}
