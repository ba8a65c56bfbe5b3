/*
 * Receives a camera preview's surface-created signal, its view, and each captured frame.
 */
package com.ralnenix.common.liveroom;

import android.view.SurfaceView;

public interface CameraFrameListener {
    void onSurfaceCreated();

    void attachPreview(SurfaceView view);

    void onFrame(byte[] data);
}
