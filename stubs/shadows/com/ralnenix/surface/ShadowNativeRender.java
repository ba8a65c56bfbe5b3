package com.ralnenix.surface;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native GL renderer of the KRoom engine behind com.ralnenix.surface.NativeRender (named by
 * class name), for the Robolectric host. It draws nothing; it keeps the surface size and the cover bitmap it was given.
 */
@Implements(className = "com.ralnenix.surface.NativeRender")
public class ShadowNativeRender {
    private static int width;
    private static int height;
    private static Bitmap cover;

    public static Bitmap cover() {
        return cover;
    }

    @Implementation
    protected static void onSurfaceCreated() {
        width = 0;
        height = 0;
    }

    @Implementation
    protected static void onSurfaceChanged(int w, int h) {
        width = w;
        height = h;
    }

    @Implementation
    protected static void onDrawFrame() {
    }

    @Implementation
    protected static void setBitmap(Bitmap bitmap) {
        cover = bitmap;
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
    }

    @Implementation
    protected static void setBitmapNew(Bitmap bitmap) {
        cover = bitmap;
    }
}
