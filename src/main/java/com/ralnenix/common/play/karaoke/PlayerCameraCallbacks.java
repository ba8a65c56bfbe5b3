/*
 * Callbacks RecordingCameraView calls on its view: surface placement and camera-open failure.
 */
package com.ralnenix.common.play.karaoke;

import android.view.View;

public interface PlayerCameraCallbacks extends KaraokePlayView {
    void addPreviewView(View previewView);

    void onRecordClicked();
}
