/*
 * Captures microphone PCM into a native LoopBuffer on a background thread while a second worker
 * runs alongside it. start3 allocates the buffer, sets the reference count to two and starts
 * RecordLoop and AudioWriteTask on their own threads. stop clears recording, which ends
 * RecordLoop's read loop. RecordLoop then calls releaseLoopBuffer, and the buffer is freed only on
 * the second such call. AudioRecord position callbacks report, once, how long after startTime
 * capture actually began.
 */
package com.ralnenix.common.play.karaoke;

import android.media.AudioRecord;

import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.LoopBuffer;

public final class AudioRecorder extends AudioSource implements AudioRecord.OnRecordPositionUpdateListener {
    public static String path = "";
    boolean capturing;
    public boolean recording;
    AudioRecord audioRecord;
    public String outputPath = "";
    int minBufferSize = 0;
    int loopBufferId = 0;
    /** Number of worker threads still using the loop buffer. */
    private int refCount;
    /**
     * Set by RecordLoop once the AudioRecord has been stopped and released.
     */
    boolean finished;
    boolean firstPeriod = true;
    long elapsedMs = 0;
    long startTime = 0;
    Runnable startRunnable = new RecordLoop(this);
    Runnable readRunnable = new AudioWriteTask(this);

    public AudioRecorder() {
        // 44100 Hz, CHANNEL_IN_MONO (16) and ENCODING_PCM_16BIT (2). The same minimum size sets
        // the record buffer and each read chunk in RecordLoop.
        this.minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        // Source 1 is the microphone.
        this.audioRecord = new AudioRecord(1, 44100, 16, 2, this.minBufferSize);
        // A period of 50 frames is about 1.1 ms at 44100 Hz, so the first periodic callback comes
        // very soon after capture starts.
        this.audioRecord.setPositionNotificationPeriod(50);
        this.audioRecord.setNotificationMarkerPosition(50);
        this.audioRecord.setRecordPositionUpdateListener(this);
    }

    @Override
    public final void start3() {
        this.recording = true;
        // The ring buffer holds 20 minimum-size chunks between the capture thread and the other
        // worker.
        this.loopBufferId = LoopBuffer.init(this.minBufferSize * 20, 1);
        // Two threads are started below. The buffer is freed only when releaseLoopBuffer has
        // counted this down to zero, that is, after two calls.
        this.refCount = 2;
        this.capturing = false;
        this.finished = false;
        new Thread(this.startRunnable).start();
        new Thread(this.readRunnable).start();
    }

    @Override
    public final void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public final void stop() {
        this.recording = false;
    }

    /**
     * Synchronized so that the two threads cannot decrement at the same moment.
     */
    final synchronized void releaseLoopBuffer() {
        this.refCount--;
        // Frees only on the step to zero. Further calls take the count negative and free nothing.
        if (this.refCount == 0) {
            LoopBuffer.release(this.loopBufferId);
        }
    }

    @Override
    public final void onMarkerReached(AudioRecord recorder) {
        if (AppSettings.debugEnabled) {
            AppLogger.log("onMarkerReached");
        }
    }

    @Override
    public final void onPeriodicNotification(AudioRecord recorder) {
        // Reports only once per instance: firstPeriod is true from construction, is cleared here,
        // and start3 does not reset it.
        if (this.listener != null && this.firstPeriod) {
            this.elapsedMs = System.currentTimeMillis() - this.startTime;
            this.firstPeriod = false;
            this.listener.onRecordTime(this.elapsedMs);
        }
    }
}
