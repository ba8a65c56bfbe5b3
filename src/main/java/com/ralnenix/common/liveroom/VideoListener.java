/*
 * Tells a VideoPlayer's owner about its SurfaceView, the surface's creation and the video being
 * prepared.
 */
package com.ralnenix.common.liveroom;

import android.view.SurfaceView;

public interface VideoListener {

	public abstract void onSurfaceViewCreated(SurfaceView surfaceview);

	public abstract void onSurfaceCreated2();

	public abstract void onVideoPrepared();
}
