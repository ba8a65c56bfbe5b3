/*
 * Wraps a MediaPlayer that draws into a SurfaceView it builds itself, and reports each stage to a
 * PlayerListener. The constructor hands the new view to onSurfaceReady at once. When the surface
 * is created, onSurfaceCreated fires and prepare attaches or builds the player and starts an
 * asynchronous prepare. onPrepared then forwards to onVideoPrepared, after which play, pause and
 * seekTo may be used. stop releases the player and nulls it, so the next prepare builds a fresh
 * one.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class VideoPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    /**
     * Null before the first prepare and after stop; seekTo, play and pause use it without a check,
     * so they need a live player.
     */
    MediaPlayer mediaPlayer;
    PlayerListener listener;
    SurfaceView surfaceView;

    public VideoPlayer(Context context, PlayerListener playerListener) {
        listener = playerListener;
        surfaceView = new SurfaceView(context);
        // Keeps the video surface beneath the window's own views, so overlays drawn by the host
        // stay visible over it.
        surfaceView.setZOrderOnTop(false);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registers this object for surface lifecycle events; surfaceCreated is where the listener
        // learns the surface exists.
        surfaceView.getHolder().addCallback(this);
        // The listener gets the view before its surface exists so it can place it in a layout; the
        // surface is only created once the view is attached to a window.
        if (listener != null) listener.onSurfaceReady(surfaceView);
    }

    public final SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public final void seekTo(int milliSec) {
        mediaPlayer.seekTo(milliSec);
    }

    /**
     * Called on each surfaceCreated: an existing player only gets the new surface, so it keeps its
     * position; after stop() it is null, so a fresh instance is created here. A setDataSource
     * failure is only printed, leaving the player unprepared.
     */
    public final void prepare(String filePath) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            return;
        }
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Both listeners are set before prepareAsync so the prepared and completion callbacks
            // cannot be missed.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            // prepareAsync returns at once; the player may only start after onPrepared fires.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void play() {
        mediaPlayer.start();
    }

    public final void stop() {
        if (mediaPlayer != null) {
            // Stop then release frees the player's resources; nulling the field makes the next
            // prepare build a new player rather than reuse a released one.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void pause() {
        mediaPlayer.pause();
    }

    @Override
    public final void onCompletion(MediaPlayer arg0) {
        if (listener != null) {
            PlayerListener completionListener = listener;
        }
    }

    @Override
    public final void onPrepared(MediaPlayer arg0) {
        // Fires once per prepareAsync; the listener decides when to call play.
        if (listener != null) listener.onVideoPrepared();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder arg0) {
        if (listener != null) listener.onSurfaceCreated();
    }

    /**
     * Nothing is done here; the player keeps its old holder until the next surfaceCreated leads to
     * prepare rebinding the display.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

}
