/*
 * Capture thread for AudioRecorder. It starts the AudioRecord and copies each read chunk into the
 * loop buffer while recording is set. It then stops and releases the recorder, marks it finished
 * and drops its hold on the loop buffer. A failed read ends capture and notifies the listener on
 * the UI thread.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.UiHandler;
import com.ralnenix.libs.LoopBuffer;

final class RecordLoop implements Runnable {
    final AudioRecorder recorder;

    RecordLoop(AudioRecorder audioRecorder) {
        this.recorder = audioRecorder;
    }

    @Override
    public final void run() {
        byte[] buffer = new byte[this.recorder.minBufferSize];
        // startTime is set before startRecording so onPeriodicNotification measures from this
        // point.
        this.recorder.startTime = System.currentTimeMillis();
        this.recorder.audioRecord.startRecording();
        // Here elapsedMs is only how long startRecording took. The first periodic notification
        // overwrites it.
        this.recorder.elapsedMs = System.currentTimeMillis() - this.recorder.startTime;
        if (AppSettings.debugEnabled) {
            AppLogger.log("onMarkerReached record time = " + this.recorder.elapsedMs);
        }
        while (this.recorder.recording) {
            int read = this.recorder.audioRecord.read(buffer, 0, this.recorder.minBufferSize);
            // Zero or a negative error code ends capture. recorder.stop() clears recording, and
            // the break leaves the loop at once.
            if (read <= 0) {
                UiHandler.sendWithCallback(0, new RecordEndHandler(this));
                this.recorder.stop();
                break;
            }
            LoopBuffer.put(buffer, read, this.recorder.loopBufferId);
        }
        this.recorder.audioRecord.stop();
        this.recorder.audioRecord.release();
        // After release the AudioRecord cannot record again, so each AudioRecorder captures once.
        this.recorder.finished = true;
        // Drops one of the two references set in start3.
        this.recorder.releaseLoopBuffer();
    }
}
