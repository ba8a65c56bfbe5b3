/*
 * Streams stereo 16-bit PCM at 44.1 kHz to an AudioTrack and reports progress to a
 * PlaybackListener, while subclasses load the sources and fill the buffers. When not already
 * playing, play calls prepare and starts a thread on playbackTask. While playing, later calls only
 * resume the track, and pause and releaseTrack flip the shared paused and playing flags. The
 * track's periodic notifications turn frame counts into positionMs and, once bytesWritten reaches
 * maxBytes, end playback. Clip mode, entered through startClip, swaps the subclass duration and
 * position for a fixed 180 s length and the notification-based position; pitch goes through a
 * native SoundTouch handle.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.media.AudioTrack;

import com.ralnenix.libs.SoundTouch;

public abstract class AudioPlayerBase implements AudioTrack.OnPlaybackPositionUpdateListener {
    protected AudioTrack audioTrack;
    /**
     * Set only by startClip; the constructor starts it false.
     */
    boolean clipMode;
    private Context context;
    private int minBufferSize;
    protected int pitch;
    protected int positionMs;
    protected boolean muted;
    protected boolean playing;
    /** Set by pause, cleared by play: the playback thread then stops reading. */
    protected boolean paused;
    protected PlaybackListener listener;
    protected float volume;
    int bytesWritten = 0;
    protected int sampleCount;
    protected int durationMs;
    protected int soundTouchHandle = 0;
    /**
     * Zero until play sets it in clip mode.
     */
    protected int maxBytes = 0;
    Runnable playbackTask = new PlaybackThread(this);

    protected abstract int fillBuffer(byte[] buffer);

    protected abstract void finish();

    public abstract void loadAccompaniment(String path);

    public abstract void loadLyrics(String path);

    public abstract void loadSource(String path);

    public abstract void loadSourcePair(String path, String secondPath);

    public abstract void loadVocal(String path);

    protected abstract void onComplete();

    protected abstract void prepare();

    public AudioPlayerBase(Context context, PlaybackListener listener) {
        this.context = context;
        // pitch is still its default 0 here, so the handle starts unshifted until setPitch is
        // called.
        this.soundTouchHandle = SoundTouch.init(this.context, 44100, 2, this.pitch);
        this.listener = listener;
        this.clipMode = false;
    }

    public final void setVolume(float volume) {
        // An input of 31 gives 1.0, and 15.5 gives 0.5.
        this.volume = volume / 31.0f;
        AudioTrack track = this.audioTrack;
    }

    /** Counts what the playback thread wrote, against maxBytes. */
    static void updateProgress(AudioPlayerBase player, int count) {
        player.bytesWritten += count;
    }

    public final void setPitch(int pitch) {
        this.pitch = pitch;
        SoundTouch.setPitch(pitch, this.soundTouchHandle);
    }

    public void play() {
        // Clip mode fixes the length and byte cap. In either mode, a playing, initialized track is
        // simply resumed.
        this.paused = false;
        if (this.clipMode) {
            this.durationMs = 180000;
            // 180 s of 16-bit stereo PCM at 44.1 kHz
            this.maxBytes = 31752000;
        }
        // getState() 1 is AudioTrack.STATE_INITIALIZED; a track that is already streaming is
        // resumed without a second thread.
        if (this.playing && this.audioTrack.getState() == 1) {
            this.audioTrack.play();
        }
        if (!this.playing) {
            // Set before the thread starts, so a repeated play call takes the resume branch
            // instead of starting another thread.
            this.playing = true;
            prepare();
            new Thread(this.playbackTask).start();
        }
    }

    public void stopPlayback() {
        releaseTrack();
        // Clip mode skips finish, so only sources loaded through the subclass get its cleanup.
        if (!this.clipMode) {
            finish();
        }
    }

    public void pause() {
        this.paused = true;
        if (this.audioTrack != null) {
            this.audioTrack.pause();
        }
    }

    public final int getDuration() {
        if (this.clipMode) {
            return 180000;
        }
        return getSourceDuration();
    }

    protected abstract int getPlayPosition();

    protected abstract int getSourceDuration();

    public final int getPosition() {
        if (this.clipMode) {
            return this.positionMs;
        }
        return getPlayPosition();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void startClip() {
        this.clipMode = true;
        createTrack();
        if (this.listener != null) {
            this.listener.onPrepared();
        }
    }

    protected final void releaseTrack() {
        // While playing, only the flag and counters are cleared and audioTrack is kept; the stop
        // and release branch runs only when playing is already false.
        if (this.playing) {
            this.sampleCount = 0;
            this.positionMs = 0;
            this.playing = false;
        } else if (this.audioTrack != null) {
            this.audioTrack.stop();
            this.audioTrack.release();
            this.audioTrack = null;
        }
    }

    protected final void createTrack() {
        this.minBufferSize = AudioTrack.getMinBufferSize(44100, 12, 2);
        // Arguments are the music stream (3), stereo output (12), 16-bit PCM (2) and streaming
        // mode (1), with the smallest buffer the device allows.
        this.audioTrack = new AudioTrack(3, 44100, 12, 2, this.minBufferSize, 1);
        this.audioTrack.setPlaybackPositionUpdateListener(this);
        // A notification every 50 frames, about 1.13 ms at 44.1 kHz, drives
        // onPeriodicNotification.
        this.audioTrack.setPositionNotificationPeriod(50);
    }

    @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
    public void onMarkerReached(AudioTrack track) {
    }

    @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
    public void onPeriodicNotification(AudioTrack track) {
        // Outside playback the counters are zeroed so the next start counts from 0.
        if (!this.playing) {
            this.sampleCount = 0;
            this.positionMs = 0;
            return;
        }
        // Each notification adds the 50-frame period; e.g. after 88 notifications, 4400 frames
        // give 44000 / 441 = 99 ms.
        this.sampleCount += track.getPositionNotificationPeriod();
        // frames at 44.1 kHz to milliseconds
        this.positionMs = (this.sampleCount * 10) / 441;
        // Past the byte cap the position snaps to durationMs, 180000 in clip mode, so the last
        // progress report shows the end before onPlaybackEnd.
        if (this.bytesWritten >= this.maxBytes) {
            this.positionMs = this.durationMs;
            this.listener.onProgress();
            this.listener.onPlaybackEnd();
            return;
        }
        this.listener.onProgress();
    }
}
