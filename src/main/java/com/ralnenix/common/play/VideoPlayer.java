/*
 * MediaPlayer-based controller that plays a UrlMediaSource on a SurfaceView hosted by its
 * listener. play stops the old player, and loadSource then builds a new surface and adds it
 * through the listener, so the listener must be a PlayViewListener set before play. Once that
 * surface is created and visible, a MediaPlayer is prepared asynchronously. onPrepared starts it,
 * reports the duration and starts a 100 ms progress loop run by ProgressRunnable. On completion it
 * tears down and tells the listener; onStop releases the player, ends the loop and removes the
 * surface together.
 */
package com.ralnenix.common.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.ralnenix.karaoke.utils.AppLogger;

public class VideoPlayer extends PlayController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the player, and
     * progress callbacks run on that thread.
     */
    Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    /**
     * Holds 1 while the progress loop is running and 0 otherwise; it keeps the loop from being
     * posted twice.
     */
    int progressState = 0;
    protected Context context;
    private VideoSizeListener sizeListener;
    protected VideoSurfaceView surfaceView;
    Runnable progressTask;

    public VideoPlayer(Context context) {
        this.progressTask = new ProgressRunnable(this);
        this.context = context;
    }

    public final void setSizeListener(VideoSizeListener videoSizeListener) {
        this.sizeListener = videoSizeListener;
    }

    @Override // com.ralnenix.common.play.PlayController
    protected boolean loadSource(MediaSource mediaSource) {
        super.loadSource(mediaSource);
        this.surfaceView = new VideoSurfaceView(this, this.context);
        this.surfaceView.setZOrderOnTop(false);
        this.surfaceView.getHolder().setFormat(-3);
        this.surfaceView.getHolder().setType(3);
        this.surfaceView.getHolder().addCallback(this);
        ((PlayViewListener) this.listener).addCenteredView(this.surfaceView);
        return true;
    }

    @Override // com.ralnenix.common.play.PlayController
    protected final boolean onSeek(int i) {
        super.onSeek(i);
        if (this.mediaPlayer == null) {
            return true;
        }
        this.mediaPlayer.seekTo(i);
        return true;
    }

    protected void releaseSurface() {
        if (this.surfaceView != null) {
            // Flags the surface as released before it is taken out of the host view.
            this.surfaceView.release();
            ((PlayViewListener) this.listener).removeView(this.surfaceView);
            this.surfaceView = null;
        }
    }

    @Override // com.ralnenix.common.play.PlayController
    protected boolean onStop() {
        super.onStop();
        if (this.mediaPlayer != null) {
            // The old player is stopped and released before the field is cleared, so a new source
            // never shares it.
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        // Ends the progress loop, since ProgressRunnable stops reposting when it sees 0.
        this.progressState = 0;
        this.mediaPlayer = null;
        releaseSurface();
        return true;
    }

    @Override // com.ralnenix.common.play.PlayController
    protected final boolean canPause() {
        super.canPause();
        if (this.mediaPlayer == null) {
            // With no player yet this reports success, so pause still notifies the listener.
            return true;
        }
        if (!this.mediaPlayer.isPlaying()) {
            // A player that is not playing returns false, so no onPaused is sent.
            return false;
        }
        this.mediaPlayer.pause();
        return true;
    }

    @Override // com.ralnenix.common.play.PlayController
    protected final boolean canResume() {
        super.canResume();
        if (this.mediaPlayer == null) {
            return true;
        }
        // Resuming starts the paused player again from its current position.
        this.mediaPlayer.start();
        return true;
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The buffering percent is only logged.
        AppLogger.log("----------------------p = " + i, new Object[0]);
        PlayListener playListener = this.listener;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        AppLogger.log("----------------------onCompletion ", new Object[0]);
        // Tears everything down first, so the listener's onCompleted can start the next source
        // from a fresh player and surface.
        onStop();
        this.listener.onCompleted();
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        AppLogger.log("---------------------- onError what= %d, extra = %d ", Integer.valueOf(i), Integer.valueOf(i2));
        return false;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        AppLogger.log("----------------------what= %d, extra = %d ", Integer.valueOf(i), Integer.valueOf(i2));
        return false;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
        ((PlayViewListener) this.listener).onLoadingChanged(false);
        int duration = getDuration();
        this.listener.onDurationChanged(duration);
        // Only the first prepare starts the loop; onStop resets the flag so the next source starts
        // its own loop.
        if (this.progressState == 0) {
            this.progressState = 1;
            this.handler.post(this.progressTask);
        }
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        if (this.sizeListener != null) {
            this.sizeListener.onVideoSize(i, i2);
        }
    }

    protected final void prepareMediaPlayer() {
        try {
            this.mediaPlayer = new MediaPlayer();
            // The current source must be a UrlMediaSource. Any exception in this block is only
            // printed, and no onPrepared follows if prepareAsync was not reached.
            this.mediaPlayer.setDataSource(((UrlMediaSource) this.source).getUrl());
            // A surface that is not visible gets no display here.
            if (this.surfaceView != null && this.surfaceView.getVisibility() == 0) {
                this.mediaPlayer.setDisplay(this.surfaceView.getHolder());
            }
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            // Preparation finishes in a callback to onPrepared, which starts playback.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getDuration() {
        return this.mediaPlayer.getDuration();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only a visible surface attaches or prepares the player.
        if (this.surfaceView != null && this.surfaceView.getVisibility() == 0) {
            showOnSurfaceOrPrepare(surfaceHolder);
        }
    }

    /**
     * Shows an existing player on the new surface (back from the background), or prepares the
     * first one; a second player is never made over a live one.
     */
    protected final void showOnSurfaceOrPrepare(SurfaceHolder surfaceHolder) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(surfaceHolder);
        } else {
            prepareMediaPlayer();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    protected final void reportProgress() {
        // Reports only while the player is playing, so a paused player sends no progress while the
        // loop keeps polling.
        if (this.listener != null && this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            int currentPosition = this.mediaPlayer.getCurrentPosition();
            this.listener.onProgress(currentPosition);
        }
    }
}
