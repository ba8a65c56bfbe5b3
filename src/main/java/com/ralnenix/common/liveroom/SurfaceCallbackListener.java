/*
 * Surface callback for LiveRoomView that acts only on creation, by calling host.onSurfaceCreated;
 * size changes and destruction are ignored, so nothing here reacts to them.
 */
package com.ralnenix.common.liveroom;

import android.view.SurfaceHolder;

final class SurfaceCallbackListener implements SurfaceHolder.Callback {
    final LiveRoomView host;

    SurfaceCallbackListener(LiveRoomView owner) {
        this.host = owner;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int i, int w, int h) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.host.onSurfaceCreated();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
