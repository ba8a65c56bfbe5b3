/*
 * Timeout poll step: it adds elapsed time on the fragment, then either starts playback or
 * schedules the fragment's poll runnable again 100 ms later.
 */
package com.ralnenix.common.liveroom;

final class CountdownTask implements Runnable {
	@Override
	public void run() {
		LiveRoomFragment.addElapsedTime(fragment);

		// The test is strictly greater, so an elapsed time equal to the timeout polls once more.
		if (fragment.elapsedTime > fragment.timeoutMillis) {
			fragment.roomManager.startPlaying();
			fragment.handler.removeCallbacks(fragment.pollRunnable);
		} else {
			fragment.handler.postDelayed(fragment.pollRunnable, 100L);
		}
	}

	CountdownTask(LiveRoomFragment liveFragment) {
		fragment = liveFragment;
	}

	final LiveRoomFragment fragment;
}
