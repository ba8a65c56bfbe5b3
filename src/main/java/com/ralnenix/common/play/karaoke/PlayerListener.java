/*
 * Receives VideoPlayer's events: surface handed over, surface created, playback prepared.
 */
package com.ralnenix.common.play.karaoke;

import android.view.SurfaceView;

public interface PlayerListener {

	void onSurfaceReady(SurfaceView surfaceView);

	void onSurfaceCreated();
	
	void onVideoPrepared();

}
