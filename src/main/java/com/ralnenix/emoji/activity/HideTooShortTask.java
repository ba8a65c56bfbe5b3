/*
 * Posted 300 ms after a too-short recording, it hides the warning and its container, then clears
 * tooShort so hints can show again.
 */
package com.ralnenix.emoji.activity;

import android.view.View;

final class HideTooShortTask implements Runnable {
    final VoiceRecordView recorder;

    HideTooShortTask(VoiceRecordView recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        this.recorder.tooShortHint.setVisibility(View.GONE);
        this.recorder.container.setVisibility(View.GONE);
        this.recorder.tooShort = false;
    }
}
