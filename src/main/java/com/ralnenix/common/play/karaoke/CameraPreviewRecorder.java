/*
 * Records camera video to a file while showing a live preview on a SurfaceView it creates.
 * createPreview builds the view and hands it to the listener. When the surface exists,
 * surfaceCreated opens the camera facing chosen by useFrontCamera and reports the result.
 * startRecording then moves the camera from preview to a MediaRecorder, and stopRecording stops
 * the recorder and releases the camera. Releasing clears surfaceView, so the next createPreview
 * builds a new one; the calls therefore need to run in the order create, surface created, start,
 * stop.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.UiHandler;

import java.io.File;

public final class CameraPreviewRecorder implements SurfaceHolder.Callback {
    MediaRecorder recorder;
    Context context;
    SurfaceView surfaceView;
    boolean useFrontCamera;
    Camera camera;
    CameraPreviewListener listener;
    /**
     * Set by surfaceCreated when the camera could not be opened; while it is true, startRecording
     * does nothing.
     */
    boolean cameraFailed;
    public boolean recording;

    public CameraPreviewRecorder(Context context) {
        this.context = context;
        this.useFrontCamera = true;
    }

    /**
     * Opens a camera and starts its preview on surfaceView, returning whether it did. With z true
     * the first front-facing camera is used; with z false the last back-facing one is used, e.g.
     * back at 0 and front at 1 gives index 0. Index 0 is the fallback only when no camera is held
     * yet. If no camera matches and one is already open, the open one is kept and false is
     * returned. Zero cameras or any exception also give false.
     */
    private synchronized boolean openCamera(boolean z) {
        boolean result = false;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            if (numCameras > 0) {
                int cameraIndex = -1;
                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (z && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraIndex = i;
                        break;
                    } else if (!z && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraIndex = i;
                    }
                }
                if (this.camera == null || cameraIndex != -1) {
                    if (cameraIndex == -1) {
                        cameraIndex = 0;
                    }
                    // The camera already held is stopped, relocked and released before the new one
                    // opens; errors here are ignored so the open still runs.
                    if (this.camera != null) {
                        try {
                            this.camera.stopPreview();
                            this.camera.lock();
                            this.camera.release();
                        } catch (Exception e) {
                        }
                    }
                    this.camera = Camera.open(cameraIndex);
                    AppUtils.setupCameraPreview(this.camera);
                    this.camera.setPreviewDisplay(this.surfaceView.getHolder());
                    this.camera.startPreview();
                    return true;
                }
                return false;
            }
        } catch (Exception e2) {
        }
        return result;
    }

    /**
     * Hands the previewing camera to the MediaRecorder and starts recording, returning false on
     * any exception. The recorder is created on the first call and reset on later calls. The
     * camera is stopped and unlocked first so the recorder can take it.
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
            // If a plain file sits at the video directory path, it is deleted before the directory
            // is made.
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
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Tries the facing opposite to useFrontCamera and stores it only if openCamera reports
     * success, so a failed switch leaves the flag unchanged.
     */
    public final void switchCamera() {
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

    public final void setListener(CameraPreviewListener cameraPreviewListener) {
        this.listener = cameraPreviewListener;
    }

    /**
     * Does nothing after a camera-open failure. On success it sets recording and shows a toast. On
     * failure it clears recording, shows a different toast and calls the listener's
     * onRecordFailed.
     */
    public final void startRecording() {
        if (!this.cameraFailed) {
            if (prepareRecorder()) {
                this.recording = true;
                AppUtils.showToast(this.context, this.context.getResources().getString(R.string.karaoke_kslzspsxt));
                return;
            }
            this.recording = false;
            AppUtils.showToast(this.context, this.context.getResources().getString(R.string.karaoke_kslzspssbxt));
            if (this.listener != null) {
                this.listener.onRecordFailed();
            }
        }
    }

    /**
     * Builds the surface only while none exists. The listener must already be set, because
     * addPreviewView is called on it without a null check.
     */
    public final void createPreview() {
        if (this.surfaceView == null) {
            this.surfaceView = new SurfaceView(this.context);
            this.surfaceView.setZOrderOnTop(false);
            this.surfaceView.setZOrderMediaOverlay(true);
            this.surfaceView.getHolder().setType(3);
            this.surfaceView.getHolder().addCallback(this);
            this.listener.addPreviewView(this.surfaceView);
        }
    }

    /**
     * The camera opens here because openCamera needs the surface holder. On failure the listener
     * gets onRecordClicked and PreviewClearCallback is posted through UiHandler to drop the
     * preview; on success the listener gets onCameraOpened.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (holder == this.surfaceView.getHolder()) {
            boolean openCamera = openCamera(this.useFrontCamera);
            this.cameraFailed = !openCamera;
            if (this.cameraFailed) {
                this.listener.onRecordClicked();
                UiHandler.sendWithCallback(1, new PreviewClearCallback(this));
            } else {
                this.listener.onCameraOpened();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Acts only while recording: it stops and drops the recorder, ignoring stop errors, then
     * releases the camera. It returns true in every case.
     */
    protected final boolean stopRecording() {
        if (this.recording) {
            this.recording = false;
            if (this.recorder != null) {
                try {
                    this.recorder.stop();
                    this.recorder.release();
                } catch (Exception e) {
                }
                this.recorder = null;
            }
            releaseCamera();
        }
        return true;
    }

    /**
     * Release errors, including a null camera, are swallowed. The listener is notified, then
     * camera and surfaceView are cleared so the next createPreview starts over.
     */
    public final void releaseCamera() {
        try {
            this.camera.stopPreview();
            this.camera.lock();
            this.camera.release();
        } catch (Exception e) {
        }
        if (this.listener != null) {
            this.listener.onCameraReleased();
        }
        this.camera = null;
        this.surfaceView = null;
    }
}
