/*
 * Adds camera video recording to KaraokeRemotePlayer's engine. prepareTrc creates a SurfaceView
 * and hands it to the view. When the surface is created, the camera with the useFrontCamera facing
 * opens with a 90-degree display rotation; a failure is reported through onRecordClicked.
 * startEngine gives the camera to a MediaRecorder before starting the base engine, and stopEngine
 * stops the recorder before the base engine stops.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

import java.io.File;

public final class RecordingCameraView extends KaraokeRemotePlayer implements SurfaceHolder.Callback {
    MediaRecorder recorder;
    Camera camera;
    SurfaceView surfaceView;
    /**
     * Set by surfaceCreated; while it is true, startEngine returns without starting either the
     * recorder or the base engine.
     */
    boolean cameraFailed;
    boolean useFrontCamera;

    public RecordingCameraView(Context context) {
        super(context);
        this.useFrontCamera = true;
    }

    /**
     * The recorder is touched only while running, and its errors are swallowed; the base
     * stopEngine runs in every case.
     */
    @Override
    public final void stopEngine() {
        if (this.running) {
            try {
                if (this.recorder != null) {
                    this.recorder.stop();
                    this.recorder.release();
                    this.recorder = null;
                }
            } catch (Exception e) {
            }
        }
        super.stopEngine();
    }

    /**
     * Switches to the other facing, keeping useFrontCamera unchanged if openCamera fails.
     */
    public final void clearPlayers() {
        boolean z;
        if (!this.useFrontCamera) {
            z = true;
        } else {
            z = false;
        }
        if (openCamera(z)) {
            this.useFrontCamera = z;
        }
    }

    /**
     * Uses the same selection as CameraPreviewRecorder: the first front camera when z is true, the
     * last back camera when z is false, and index 0 only when none is held. An unmatched request
     * with a camera open returns false and keeps that camera. The held camera is released through
     * startPlayback before the new one opens.
     */
    private synchronized boolean openCamera(boolean z) {
        boolean result = false;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            if (numCameras > 0) {
                int i = -1;
                for (int i2 = 0; i2 < numCameras; i2++) {
                    Camera.getCameraInfo(i2, cameraInfo);
                    if (z && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        i = i2;
                        break;
                    } else if (!z && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        i = i2;
                    }
                }
                if (this.camera == null || i != -1) {
                    if (i == -1) {
                        i = 0;
                    }
                    if (this.camera != null) {
                        startPlayback();
                    }
                    this.camera = Camera.open(i);
                    AppUtils.setupCameraPreview(this.camera);
                    this.camera.setDisplayOrientation(90);
                    this.camera.setPreviewDisplay(this.surfaceView.getHolder());
                    this.camera.startPreview();
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The base engine starts only after the recorder starts. On failure the view gets
     * onRecordDenied and stopEngine runs.
     */
    @Override
    public final void startEngine() {
        if (!this.cameraFailed) {
            if (prepareRecorder()) {
                super.startEngine();
            } else {
                this.view.onRecordDenied();
                stopEngine();
            }
        }
    }

    /**
     * Unlocks the previewing camera for the MediaRecorder and records 640x480 video at 480000 bits
     * per second to a new file at AppSettings.videoFilePath. On any exception the camera is locked
     * again and false is returned.
     */
    private boolean prepareRecorder() {
        boolean result = true;
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
        } else {
            this.recorder.reset();
        }
        try {
            this.camera.stopPreview();
            this.camera.unlock();
            this.recorder.setCamera(this.camera);
            this.recorder.setVideoSource(1);
            this.recorder.setVideoEncodingBitRate(480000);
            this.recorder.setOutputFormat(2);
            this.recorder.setVideoEncoder(2);
            this.recorder.setVideoSize(640, 480);
            // The orientation hint is saved with the video: 270 for the front camera, 90 for the
            // back.
            if (this.useFrontCamera) {
                this.recorder.setOrientationHint(270);
            } else {
                this.recorder.setOrientationHint(90);
            }
            File dir = new File(AppSettings.videoDirPath);
            if (!dir.isDirectory()) {
                if (dir.exists()) {
                    dir.delete();
                }
                dir.mkdirs();
            }
            File videoFile = new File(AppSettings.videoFilePath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
            videoFile.createNewFile();
            this.recorder.setOutputFile(videoFile.getAbsolutePath());
            this.recorder.setPreviewDisplay(this.surfaceView.getHolder().getSurface());
            this.recorder.prepare();
            this.recorder.start();
        } catch (Exception e) {
            if (this.camera != null) {
                this.camera.lock();
            }
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Creates the surface only once and registers for its callbacks. The view must implement
     * PlayerCameraCallbacks, and the camera opens later in surfaceCreated.
     */
    public final void prepareTrc() {
        if (this.surfaceView == null) {
            this.surfaceView = new SurfaceView(this.context);
            this.surfaceView.setZOrderOnTop(false);
            this.surfaceView.setZOrderMediaOverlay(false);
            this.surfaceView.getHolder().setType(3);
            this.surfaceView.getHolder().addCallback(this);
            PlayerCameraCallbacks playerCameraCallbacks = (PlayerCameraCallbacks) this.view;
            playerCameraCallbacks.addPreviewView(this.surfaceView);
        }
    }

    /**
     * Reopens with the current facing, e.g. after startPlayback released the camera.
     */
    public final synchronized boolean reopenCamera() {
        return openCamera(this.useFrontCamera);
    }

    /**
     * Stops the preview, then relocks and releases the held camera, ignoring errors, and clears
     * the field so openCamera can open a new camera.
     */
    public final void startPlayback() {
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
                this.camera.lock();
                this.camera.release();
            } catch (Exception e) {
            }
        }
        this.camera = null;
    }

    /**
     * A failed open sets cameraFailed, which blocks startEngine, and is reported through
     * onRecordClicked.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (holder == this.surfaceView.getHolder()) {
            boolean openCamera = openCamera(this.useFrontCamera);
            this.cameraFailed = !openCamera;
            if (this.cameraFailed) {
                PlayerCameraCallbacks playerCameraCallbacks = (PlayerCameraCallbacks) this.view;
                playerCameraCallbacks.onRecordClicked();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
