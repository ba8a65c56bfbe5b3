/*
 * Plays a song in one of two ways: decoding local AAC files with DualAacDecoder and feeding the
 * PCM through fillBuffer into the base player's track, or streaming a URL through MediaPlayer
 * (loadVocal, loadAccompaniment). Each decoded chunk is also copied into a native LoopBuffer.
 * prepare starts run on a separate thread, which drains that buffer into
 * AppSettings.musicDataFile. When playback completes, onComplete raises stopRequested, so the
 * writer exits once the buffer runs dry and then frees it. Decoder callbacks set duration and
 * size, and MediaPlayer callbacks drive the PlaybackListener.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DecoderListener;
import com.ralnenix.karaoke.utils.DualAacDecoder;
import com.ralnenix.libs.LoopBuffer;
import com.ralnenix.libs.SoundTouch;

import java.io.File;
import java.io.FileOutputStream;

public final class KaraokeAudioPlayer extends AudioPlayerBase implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, DecoderListener, Runnable {
    /**
     * Set by onComplete. Tells run to stop once the loop buffer is empty.
     */
    private boolean stopRequested = false;
    /**
     * Chooses MediaPlayer over the decoder in play, pause, stopPlayback and getPlayPosition. Set
     * when a URL is opened; openSource does not clear it.
     */
    private boolean usingMediaPlayer = false;
    private DualAacDecoder dualDecoder;
    private Context context;
    private int loopBufferId;
    private byte[] pitchBuffer;
    MediaPlayer mediaPlayer;
    Handler handler;

    public KaraokeAudioPlayer(Context context, PlaybackListener playbackListener) {
        super(context, playbackListener);
        this.context = context;
    }

    private void openSource(String path, String secondPath) {
        // Stops the decoder from any earlier load before replacing it.
        finish();
        dualDecoder = new DualAacDecoder(this.context, path, secondPath, this);
    }

    private void openMediaPlayer(String url) {
        usingMediaPlayer = true;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            // With a bad source the player is left unprepared, so listener.onPrepared is never
            // called for it.
            return;
        }
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        mediaPlayer.setAudioStreamType(3);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Preparation finishes asynchronously in onPrepared, which reads the duration.
        mediaPlayer.prepareAsync();
    }

    @Override
    protected final int fillBuffer(byte[] buffer) {
        // The pitch output buffer is sized once, from the first buffer passed in.
        if (pitchBuffer == null) {
            pitchBuffer = new byte[buffer.length];
        }
        int n;
        // Clip mode has no source: the buffer stays silent and counts as a full read. The second
        // buffer is read only when the decoder has one and it is selected.
        if (clipMode) {
            n = 0;
        } else if (dualDecoder.hasSecondBuffer() && muted) {
            n = dualDecoder.readSecond(buffer);
        } else {
            n = dualDecoder.read(buffer);
        }
        // A zero return from the decoder marks a filled buffer. Any other value yields -1, which
        // PlaybackThread treats as no data and answers by sleeping 20 ms.
        if (n == 0) {
            if (pitch != 0) {
                // doPitch's result is multiplied by 4 to give the byte count copied back. If it is
                // 0, the unshifted buffer is played instead.
                int n2 = SoundTouch.doPitch(buffer, pitchBuffer, buffer.length, soundTouchHandle) * 4;
                if (n2 != 0) {
                    System.arraycopy(pitchBuffer, 0, buffer, 0, n2);
                    n = n2;
                } else {
                    // 1024 matches the chunk size PlaybackThread passes in, so a full chunk is
                    // written.
                    n = 1024;
                }
            } else {
                n = 1024;
            }
            // run sets the id to 0 after releasing the buffer, and from then on the copy is
            // skipped.
            if (loopBufferId != 0) {
                LoopBuffer.put(buffer, n, loopBufferId);
            }
        } else {
            n = -1;
        }
        return n;
    }

    @Override
    public final void loadSource(String path) {
        createTrack();
        openSource(path, null);
    }

    @Override
    public final void loadSourcePair(String songPath, String accompPath) {
        createTrack();
        openSource(songPath, accompPath);
    }

    @Override
    public final void setMuted(boolean recording) {
        super.setMuted(recording);
        if (AppUtils.isWorkAvailable()) {
            // Voice output is on only when all of these hold: MediaPlayer is in use, isBbkDevice()
            // is false or a headset is plugged, and muting is off. Every other case turns it off.
            if (usingMediaPlayer && (!AppUtils.isBbkDevice() || HeadsetMonitor.headsetPlugged)) {
                if (!recording) {
                    AudioEffectManager.setVoiceOutput(true);
                } else {
                    AudioEffectManager.setVoiceOutput(false);
                }
            } else {
                AudioEffectManager.setVoiceOutput(false);
            }
        }
    }

    @Override
    public final void onDataPrepared(int length) {
        if (AppSettings.debugEnabled) {
            AppLogger.log("KaraokeAudioPlayer onDataPrepareComplete");
        }
        // Converts bytes to ms for 44100 Hz 16-bit stereo: 176400 bytes give 1764000 / 2 / 2 / 441
        // = 1000 ms. length * 10 is int arithmetic, so the result is exact only up to a length of
        // 214748364.
        this.durationMs = (((length * 10) / 2) / 2) / 441;
        maxBytes = length;
        listener.onPrepared();
    }

    @Override
    public final void loadLyrics(String songPath) {
        createTrack();
        // songPath goes through the same decoder path as loadSource.
        openSource(songPath, null);
    }

    @Override
    public final void onDataLengthChanged(int length) {
        // Same conversion as onDataPrepared, applied to a changed length, with no listener call.
        this.durationMs = (((length * 10) / 2) / 2) / 441;
        maxBytes = length;
    }

    @Override
    public final void loadVocal(String url) {
        createTrack();
        openMediaPlayer(url);
    }

    @Override
    public final void play() {
        if (usingMediaPlayer) {
            if (!playing) {
                playing = true;
                // The Handler binds to the calling thread's looper. The ticker is posted only when
                // the handler is first created.
                if (handler == null) {
                    handler = new Handler();
                    handler.post(new ProgressTicker(this));
                }
            }
            // Runs on every play call, so it also resumes after a pause.
            mediaPlayer.start();
        } else {
            super.play();
        }
    }

    @Override
    public final void loadAccompaniment(String path) {
        createTrack();
        openMediaPlayer(path);
    }

    @Override
    public final void stopPlayback() {
        super.stopPlayback();
        if (usingMediaPlayer) {
            // The base class stops its side first. The MediaPlayer is then released and dropped,
            // so a new load is needed before playing it again.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public final void pause() {
        if (usingMediaPlayer) {
            mediaPlayer.pause();
        } else {
            super.pause();
        }
    }

    @Override
    protected final void prepare() {
        // 10485760 bytes is a 10 MiB ring buffer, which run drains on its own thread.
        loopBufferId = LoopBuffer.init(10485760, 2);
        new Thread(this).start();
    }

    @Override
    protected final void finish() {
        if (dualDecoder != null) {
            // Stops only the decoder; stopPlayback handles the MediaPlayer.
            dualDecoder.stop();
        }
    }

    @Override
    protected final int getSourceDuration() {
        return durationMs;
    }

    @Override
    protected final int getPlayPosition() {
        // MediaPlayer reports its own position in ms. Otherwise the base class's positionMs is
        // used.
        return usingMediaPlayer ? mediaPlayer.getCurrentPosition() : positionMs;
    }

    @Override
    protected final void onComplete() {
        // Lets run leave its loop once the buffer is empty. Clip mode has no decoder to finish.
        stopRequested = true;
        if (!clipMode) {
            dualDecoder.finish();
        }
    }

    @Override
    public final void onStopped() {
        listener.onPause();
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Jumps to the end so the final progress report shows the full duration.
        positionMs = durationMs;
        listener.onProgress();
        listener.onPlaybackEnd();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Ignores a callback that arrives after stopPlayback has cleared mediaPlayer.
        if (listener != null && mp != null && mediaPlayer != null) {
            durationMs = mediaPlayer.getDuration();
            listener.onPrepared();
        }
    }

    @Override
    public final void run() {
        byte[] buffer = new byte[10240];
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates the file, so each run replaces the previous music data.
            fos = new FileOutputStream(new File(AppSettings.musicDataFile));
            while (true) {
                // A zero return means a full 10240-byte chunk was read, and the whole chunk is
                // written.
                int count = LoopBuffer.read(buffer, buffer.length, loopBufferId);
                if (count == 0) {
                    fos.write(buffer, 0, buffer.length);
                } else {
                    // The stop flag is checked only when no data is ready, so everything queued is
                    // written first.
                    if (stopRequested) break;
                    Thread.sleep(50);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e2) {}
        }
        // An exception also ends the loop, but the buffer is freed only if a stop was requested.
        // Zeroing the id keeps fillBuffer from putting into the freed buffer.
        if (stopRequested) {
            LoopBuffer.release(loopBufferId);
            loopBufferId = 0;
        }
    }
}
