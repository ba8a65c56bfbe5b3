/*
 * Acts as a GLSurfaceView renderer whose three callbacks each forward to the RenderManager
 * singleton fetched with getInstance(null): surface creation calls resume, a size change passes
 * width and height to setMicState, and every frame calls mute. The GL10 and EGLConfig arguments
 * are never read. Beside the callbacks sit two groups of static native hooks and uploadBitmap,
 * which hands a bitmap to the same singleton's setCover.
 */
package com.ralnenix.surface;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.ralnenix.common.liveroom.RenderManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NativeRender implements GLSurfaceView.Renderer {
	
    /**
     * Static, so it can be called without a renderer instance; the bitmap goes straight to the
     * singleton's setCover.
     */
    public static void uploadBitmap(Bitmap bitmap) {
    	RenderManager.getInstance(null).setCover(bitmap);
    }
    
    /******************************** 以下为旧版接口 ********************************/
    
    public static native void onSurfaceCreated();

    /**
     * Declared native, so the body is supplied through JNI rather than in Java.
     */
    public static native void onSurfaceChanged(int width, int height);

    public static native void onDrawFrame();
    
    public static native void setBitmap(Bitmap bitmap);
    
    /******************************** 以下为新版接口 ********************************/

    public static native void onSurfaceCreatedNew();

    /**
     * Same shape as onSurfaceChanged above, declared native and implemented outside Java.
     */
    public static native void onSurfaceChangedNew(int width, int height);

    public static native void onDrawFrameNew();
    
    public static native void setBitmapNew(Bitmap bitmap);
    
    /*
     * (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	// 创建GL环境
    	RenderManager.getInstance(null).resume();
    }

    /*
     * (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	// GLSurfaceView calls this on its GL thread after creation and on every later resize, so
    	// setMicState sees each new width and height.
    	RenderManager.getInstance(null).setMicState(width, height);
    }

    
    /*
     * (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
     */
    @Override
    public void onDrawFrame(GL10 gl) {
    	// Invoked on the GL thread once per frame; nothing here uses the gl argument.
    	RenderManager.getInstance(null).mute();
    }
}
