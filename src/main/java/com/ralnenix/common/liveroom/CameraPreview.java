/*
 * Runs an android.hardware.Camera preview into its own SurfaceView and feeds frames to a
 * CameraFrameListener. The constructor hands the view to the listener through attachPreview, and
 * creation of the surface is reported through onSurfaceCreated. start7 stops any open camera,
 * opens one by facing, configures and starts the preview, then starts a background thread that,
 * every 100 ms while previewing is set, asks for one frame, which arrives in onPreviewFrame and
 * goes to onFrame. stop and surfaceDestroyed clear previewing, which ends that thread's loop.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralnenix.karaoke.utils.AppUtils;

public final class CameraPreview implements Camera.PreviewCallback, SurfaceHolder.Callback, Runnable {

    /**
     * Set by startPreview and cleared by stop or surfaceDestroyed; the frame-request loop in run
     * keeps going only while it is true.
     */
    private boolean previewing;
    private Camera camera;

    private CameraFrameListener frameListener;
    SurfaceView surfaceView;


    public CameraPreview(Context context, CameraFrameListener frameListener) {
        this.frameListener = frameListener;

        this.surfaceView = new SurfaceView(context);
        this.surfaceView.setZOrderOnTop(false);
        this.surfaceView.setZOrderMediaOverlay(true);

        this.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceView.getHolder().addCallback(this);

        if (this.frameListener != null)
            this.frameListener.attachPreview(surfaceView);
    }

    /**
     * Any exception from the camera service counts as there being no second camera.
     */
    public static boolean hasMultipleCameras() {
        try {
            return Camera.getNumberOfCameras() > 1;
        } catch (Exception e) {
            return false;
        }
    }
    private boolean openCamera(boolean open2) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();

            for (int i = 0; i < cameraCount; ++i) {
                Camera.getCameraInfo(i, cameraInfo);
                // With exactly one camera, index 0 is taken whatever its facing; otherwise open2
                // true takes the first front-facing camera and false the first back-facing one,
                // e.g. two cameras with back at 0 and front at 1 and open2 true skip 0 and open 1.
                if (cameraCount != 1 && (!open2 || cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT)
                        && (open2 || cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    continue;
                }

                camera = Camera.open(i);
                AppUtils.setupCameraPreview(camera);
                Camera.Parameters parameters = camera.getParameters();
                // If the camera rejects these parameters, setParameters throws and openCamera
                // returns false.
                parameters.setPreviewSize(640, 480);
                parameters.setPreviewFormat(17);
                camera.setParameters(parameters);
                // Rotates only what is shown on screen; the byte arrays passed to onFrame keep the
                // sensor's orientation.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceView.getHolder());
                break;
            }
            if (camera != null) {
                camera.reconnect();
                camera.lock();
            }
            // Also returns true when no camera matched and camera stayed null; startPreview then
            // reports false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns previewing, which stays false when camera is null or startPreview throws; the
     * request thread is started only after a successful start.
     */
    private boolean startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();

                previewing = true;
                (new Thread(this)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return previewing;
    }

    /**
     * Releases the current camera before opening another, so a facing switch never opens a second
     * camera while the first is held; true only when a camera opened and its preview started.
     */
    public final boolean start7(boolean useCamera2) {
        stop();

        if (openCamera(useCamera2)) {
            return startPreview();
        } else {
            return false;
        }
    }

    public final void stop() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            return;
        } finally {
            // Cleared in finally so the request thread stops even if stopPreview or release
            // throws; in that case camera keeps its old reference.
            previewing = false;
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (frameListener != null) {
            frameListener.onFrame(data);
        }
    }

    // requests a single preview frame every 100 ms while previewing
    @Override
    public final void run() {
        while (previewing) {
            try {
                if (camera != null) {
                    // A one-shot callback delivers only the next frame, so with the 100 ms sleep
                    // at most about ten frames per second reach onFrame.
                    camera.setOneShotPreviewCallback(this);
                }
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Size changes are ignored; the preview size stays at the 640x480 set in openCamera.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (frameListener != null) {
            frameListener.onSurfaceCreated();
        }
    }

    /**
     * Only ends the frame-request loop; the camera itself stays open until stop is called.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        previewing = false;
    }
}
