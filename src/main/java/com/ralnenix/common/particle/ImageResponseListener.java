/*
 * Handles the image load result for a particle view. A non-null bitmap is handed to the emitter,
 * the frame index is reset and the render and move threads are started. On a load error, playback
 * moves on to the next item.
 */
package com.ralnenix.common.particle;

import com.android.volley.toolbox.s;
import com.android.volley.toolbox.t;
import com.android.volley.z;

final class ImageResponseListener implements t {
	
	BigImageLoader task;
	
	ImageResponseListener(BigImageLoader param) {
		this.task = param;
	}
	
	@Override
	public final void a(s response) {
		if (response.b() != null) {
			task.view.emitter.setBitmap(response.b());
			task.view.frameIndex  = 0;
			// Starts each worker only if it exists and is not already running.
			if (null != task.view.renderThread && !task.view.renderThread.isAlive()) {
				task.view.renderThread.start();
			}
			if (null != task.view.moveThread && !task.view.moveThread.isAlive()) {
				task.view.moveThread.start();
			}
		}
	}

	@Override
	public final void a(z error) {
		task.view.playNext();
	}
}
