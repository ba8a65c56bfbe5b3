package com.ralnenix.common.liveroom;

import com.ralnenix.common.live.StringCallback;

final class RoomInfoCallback implements StringCallback {
	@Override
	public void onResult(String data) {
		// Shows the returned text in the mic queue panel of the handler's host fragment.
		owner.fragment.micQueuePanel.showText(data);
	}

	RoomInfoCallback(MessageActionHandler creatorMessageActionHandler) {
		owner = creatorMessageActionHandler;
	}

	final MessageActionHandler owner;
}
