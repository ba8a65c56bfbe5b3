/*
 * Wraps a MediaRecorder for one voice recording at a time. start builds and starts a recorder that
 * writes to the given path, getVolume turns its peak amplitude into a smoothed 0-100 level, and
 * stop halts and releases it. The recorder field also acts as the busy flag, so start is ignored
 * until stop has cleared it.
 */
package com.ralnenix.emoji.activity;

import android.media.MediaRecorder;

import java.io.IOException;

public  final class AudioRecorder {
	/**
	 * Smoothed volume that carries over between getVolume calls; a successful start resets it to
	 * 0.
	 */
	private double level;
    /**
     * Set only after both prepare and start succeed; stop checks it so that a recorder that never
     * started is released without calling stop.
     */
    boolean recording;
    private MediaRecorder r;

    public AudioRecorder() {
        this.r = null;
        this.level = 0.0D;
        this.recording = false;
    }

    public final void stop() {
        try {
            if(this.r != null) {
                if(this.recording) {
                    this.recording = false;
                    // Throws when stopped right after start with nothing recorded; release still follows.
                    try {
                        this.r.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                this.r.release();
                this.r = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing if a recorder already exists; prepare or start failures are swallowed, and the
     * recorder is released and cleared.
     */
    public final void start(String path) {
        if(this.r == null) {
            this.r = new MediaRecorder();
            this.r.setAudioSource(1);
            this.r.setOutputFormat(3);
            this.r.setAudioEncoder(1);
            this.r.setAudioEncodingBitRate(2);
            this.r.setAudioSamplingRate(8000);
            this.r.setAudioChannels(1);
            this.r.setOutputFile(path);

            try {
                this.r.prepare();
                this.r.start();
                this.recording = true;
                this.level = 0.0D;
            } catch (IllegalStateException | IOException e) {
                this.r.release();
                this.r = null;
            }
        }

    }

    // Smoothed amplitude level, 0..100
    public final double getVolume() {
        double d = 0.0D;
        if(this.r != null) {
            d = (double)this.r.getMaxAmplitude();
            // Peak amplitude runs from 0 to 32767, so dividing by 327.68 scales it to about 0-100;
            // for example, 16384 gives 50.
            d /= 327.68D;
        }

        // The new reading gets weight 0.6 and the old level 0.4. From 0, a reading of 50 gives 30,
        // then 42. With no recorder the reading is 0, so the level decays, for example from 42 to
        // 16.8.
        this.level = d * 0.6D + this.level * 0.4D;
        return this.level;
    }
}
