/*
 * Chooses the playback output from the WorkModel attached to the media source. Audio works go
 * straight to prepareMediaPlayer. Any other type gets a new VideoSurfaceView that registers this
 * player as its holder callback and is handed to the listener as a centered view. Video playback
 * then waits for the surface, and surfaceCreated calls showOnSurfaceOrPrepare once the holder
 * exists.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.view.SurfaceHolder;

import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayViewListener;
import com.ralnenix.common.play.VideoPlayer;
import com.ralnenix.common.play.VideoSurfaceView;

public final class WorkVideoPlayer extends VideoPlayer {

    public WorkVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected final boolean loadSource(MediaSource source) {
        // source.data must be a WorkModel with a non-null type; a type other than "audio",
        // including "video" and "cameravideo", takes the surface branch.
        WorkModel item = (WorkModel) source.data;
        if (item.type.equals("audio")) {
            prepareMediaPlayer();
        } else {
            surfaceView = new VideoSurfaceView(this, context);
            surfaceView.setZOrderOnTop(false);
            surfaceView.getHolder().setFormat(-3);
            surfaceView.getHolder().setType(3);
            surfaceView.getHolder().addCallback(this);
            ((PlayViewListener) listener).addCenteredView(surfaceView);
        }
        return true;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        showOnSurfaceOrPrepare(surfaceholder);
    }
}
