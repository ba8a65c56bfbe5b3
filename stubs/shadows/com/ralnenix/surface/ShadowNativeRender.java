package com.ralnenix.surface;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the room renderer's natives behind NativeRender (in the room engine's
 * library), for the Robolectric host: there is no GL surface to draw on, so each entry point keeps
 * only what it was handed (the last surface size, the last bitmap, a frame count).
 */
@Implements(className = "com.ralnenix.surface.NativeRender")
public class ShadowNativeRender {
    static int width;
    static int height;
    static int frames;
    static Bitmap bitmap;

    @Implementation
    protected static void onSurfaceCreated() {
        frames = 0;
    }

    @Implementation
    protected static void onSurfaceChanged(int w, int h) {
        width = w;
        height = h;
    }

    @Implementation
    protected static void onDrawFrame() {
        frames++;
    }

    @Implementation
    protected static void setBitmap(Bitmap b) {
        bitmap = b;
    }

    @Implementation
    protected static void onSurfaceCreatedNew() {
        onSurfaceCreated();
    }

    @Implementation
    protected static void onSurfaceChangedNew(int w, int h) {
        onSurfaceChanged(w, h);
    }

    @Implementation
    protected static void onDrawFrameNew() {
        onDrawFrame();
    }

    @Implementation
    protected static void setBitmapNew(Bitmap b) {
        setBitmap(b);
    }
}
