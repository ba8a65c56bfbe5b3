package com.ralnenix.common.liveroom;

/**
 * Hides the mic queue panel, and the song panel if one exists.
 */
final class ToolbarShowTask implements Runnable {
	@Override
	public void run() {
		fragment.micQueuePanel.hide();
		if (fragment.songPanel != null) {
			fragment.songPanel.hide();
		}
	}

	ToolbarShowTask(LiveRoomFragment liveRoomFragment) {
		fragment = liveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
