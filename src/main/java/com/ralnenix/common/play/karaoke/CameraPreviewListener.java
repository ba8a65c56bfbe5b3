/*
 * Callbacks CameraPreviewRecorder uses to place its preview view and report camera and recording
 * events.
 */
package com.ralnenix.common.play.karaoke;

import android.view.View;

public interface CameraPreviewListener {
    void addPreviewView(View view);

    void onCameraOpened();

    void onCameraReleased();

    void onPreviewDismissed();

    void onRecordClicked();

    void onRecordFailed();
}
