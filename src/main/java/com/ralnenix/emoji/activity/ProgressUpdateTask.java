/*
 * Runs every 100 ms while recording. It pushes the meter's volume into the progress bar and shows
 * the seconds left out of 60. At the limit it turns the last touch event into a release and sends
 * it to the record button, which ends the recording.
 */
package com.ralnenix.emoji.activity;

import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;

final class ProgressUpdateTask implements Runnable {
    final VoiceRecordView recorder;

    ProgressUpdateTask(VoiceRecordView recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        double amp = recorder.signalMeter.getVolume();
        if (AppSettings.debugEnabled) {
            AppLogger.log("updateDisplay signalEMA = " + amp);
        }
        recorder.progressBar.setProgress(amp);
        // Elapsed time is cut to whole seconds, so 59,900 ms elapsed gives 59 and the label reads
        // 1''.
        int total = (int) ((System.currentTimeMillis() - recorder.startTime) / 1000L);
        if (total >= 60) {
            recorder.lastEvent.setAction(1);
            recorder.recordButton.dispatchTouchEvent(recorder.lastEvent);
            return;
        }
        recorder.timeText.setText((60 - total) + "''");
        // Reposts itself until the 60 s limit; stopTimers() removing the callback also ends the loop.
        recorder.handler.postDelayed(recorder.progressTask, 100);
    }
}
