/*
 * Callbacks through which the video player reports size changes, errors, readiness, resets and the
 * end of playback.
 */
package com.ralnenix.kalaoke.impls.business.yy;

public interface PlayerListener {
	
	void onVideoSizeChanged(int width, int height);
	
	void onError(String message);
	
	void onReady();
	
	void onReset();
	
	void onCompletion();
}
