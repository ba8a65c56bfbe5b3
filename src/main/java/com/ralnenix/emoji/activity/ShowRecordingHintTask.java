/*
 * Runs 200 ms after a press starts recording and swaps the loading hint for the recording hint. It
 * does nothing while tooShort is set, so it won't cover the too-short warning.
 */
package com.ralnenix.emoji.activity;

import android.view.View;

final class ShowRecordingHintTask implements Runnable {
    final VoiceRecordView recorder;

    ShowRecordingHintTask(VoiceRecordView recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        if (!this.recorder.tooShort) {
            this.recorder.loadingHint.setVisibility(View.GONE);
            this.recorder.recordingHint.setVisibility(View.VISIBLE);
        }
    }
}
