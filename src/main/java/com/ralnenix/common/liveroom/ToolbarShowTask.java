/*
 * Runnable that slides the mic queue panel out and, when a song panel exists, hides it with an
 * animation.
 */
package com.ralnenix.common.liveroom;

final class ToolbarShowTask implements Runnable {
	@Override
	public void run() {
		fragment.micQueuePanel.slideOut();
		if (fragment.songPanel != null) {
			fragment.songPanel.hideWithAnimation();
		}
	}

	ToolbarShowTask(LiveRoomFragment liveRoomFragment) {
		fragment = liveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
