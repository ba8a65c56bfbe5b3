/*
 * A Runnable that calls VoiceRecordView.stopTimers, which cancels pending handler tasks and stops
 * the meter.
 */
package com.ralnenix.emoji.activity;

final class StopTimersTask implements Runnable {
    final VoiceRecordView recorder;

    StopTimersTask(VoiceRecordView recorder) {
        this.recorder =recorder;
    }

    @Override
    public final void run() {
         recorder.stopTimers();
    }
}
