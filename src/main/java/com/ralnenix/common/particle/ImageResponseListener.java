package com.ralnenix.common.particle;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Starts the prepared threads once the big image arrives; isAlive checks avoid starting a thread a
 * second time.
 */
final class ImageResponseListener implements ImageListener {
	
	BigImageLoader task;
	
	ImageResponseListener(BigImageLoader param) {
		this.task = param;
	}
	
	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null) {
			// The bitmap must be set before the threads start, because emit and addParticle read
			// it.
			task.view.emitter.setBitmap(response.getBitmap());
			task.view.frameIndex  = 0;
			if (null != task.view.renderThread && !task.view.renderThread.isAlive()) {
				task.view.renderThread.start();
			}
			if (null != task.view.moveThread && !task.view.moveThread.isAlive()) {
				task.view.moveThread.start();
			}
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// On a failed load the item is skipped and the next one is played.
		task.view.playNext();
	}
}
