/*
 * Posted after a camera-open failure, this tells the recorder's listener the preview is dismissed
 * and drops surfaceView so createPreview can rebuild it.
 */
package com.ralnenix.common.play.karaoke;

import android.os.Handler;
import android.os.Message;

final class PreviewClearCallback implements Handler.Callback {
    final CameraPreviewRecorder owner;

    PreviewClearCallback(CameraPreviewRecorder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.owner.listener.onPreviewDismissed();
        this.owner.surfaceView = null;
        return false;
    }
}
