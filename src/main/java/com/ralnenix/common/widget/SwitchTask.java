/*
 * Drives a NetworkImageSwitcher in 100 ms ticks while it is started. When waitCounter reaches 50,
 * it asks the switcher to show the current item's "picurl". Each tick it also loads the next
 * unloaded item while the switcher is still loading. It stops rescheduling once a single image is
 * shown, and recycles both bitmaps when the switcher is no longer started.
 */
package com.ralnenix.common.widget;

final class SwitchTask implements Runnable {
	final NetworkImageSwitcher switcher;
	int waitCounter;

	SwitchTask(NetworkImageSwitcher switcher) {
		this.switcher = switcher;
		// Starting at 50 makes the first tick try to show an image at once.
		waitCounter = 50;
	}

	@Override
	public void run() {
		String currentUrl = switcher.items[switcher.currentIndex].getString("picurl");

		// A successful show resets the counter to 0, so the next attempt comes after 50 more
		// ticks. A failed show keeps it at 50, so the attempt is retried on every tick.
		if (waitCounter == 50) {
			if (switcher.showImage(currentUrl)) waitCounter = 0;
		} else waitCounter++;

		// loadedCount must stay within the array, from 0 to length - 1, to be used as an index.
		if (switcher.loading && switcher.loadedCount <= switcher.items.length - 1) {
			String nextUrl = switcher.items[switcher.loadedCount].getString("picurl");
			switcher.loadImage(nextUrl);
		}

		if (switcher.started) {
			// With a bitmap shown and at most one item, there is nothing to switch to, so the tick
			// is not reposted.
			if (switcher.currentBitmap != null && (switcher.items == null || switcher.items.length <= 1)) return;
			switcher.postDelayed(switcher.switchTask, 100);
		} else {
			// Once stopped, the bitmaps are recycled and the task is not reposted.
			if (switcher.previousBitmap != null) switcher.previousBitmap.recycle();
			if (switcher.currentBitmap != null) switcher.currentBitmap.recycle();
		}
	}
}
