/*
 * Plays a video source into a SurfaceView it creates itself and reports progress to a
 * VideoListener. The constructor hands the new view to the listener to attach, and surfaceCreated
 * then signals that the surface is usable. play builds a fresh MediaPlayer bound to that holder
 * and prepares it asynchronously; onPrepared informs the listener. Playback does not begin on
 * prepare, so the owner must call start.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    MediaPlayer player;
    VideoListener listener;
    SurfaceView surfaceView;
    public VideoPlayer(Context context, VideoListener videoListener) {
        super();
        this.listener = videoListener;
        this.surfaceView = new SurfaceView(context);

        this.surfaceView.setZOrderOnTop(false);
        this.surfaceView.setZOrderMediaOverlay(false);
        // 3 is SURFACE_TYPE_PUSH_BUFFERS, the legacy holder type for media output; newer platforms
        // ignore it.
        this.surfaceView.getHolder().setType(3);
        this.surfaceView.getHolder().addCallback(this);
        if (this.listener != null)
            this.listener.onSurfaceViewCreated(surfaceView);
    }

    public void start() {
          if( player != null)
            player.start();
    }

    public void play(String s) {
          // Stops and releases any earlier player before it is replaced on the next line.
          stop();
          this.player = new MediaPlayer();
        try {
            this.player.setDataSource(s);
            this.player.setDisplay(this.surfaceView.getHolder());
            this.player.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            // If setup throws, the error is printed and the new player stays assigned but never
            // prepared, so onPrepared does not fire.
            this.player.prepareAsync();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    public void stop() {
        if ( this.player != null)
        {
            try {
                player.stop();
                player.release();
            }catch(Exception e){

            }
       }
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        if ( this.listener != null)
            this.listener.onVideoPrepared();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        if ( this.listener != null)
            this.listener.onSurfaceCreated2();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

}
