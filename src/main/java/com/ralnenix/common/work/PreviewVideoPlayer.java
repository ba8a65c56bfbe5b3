/*
 * Shows the work's video on a surface that is handed to the owner's listener. When the video is
 * prepared it seeks to the owner's seekPosition, starts a SeekSyncTask thread and posts DetachTask
 * so audio output begins. The completed flag, set on completion, ends the SeekSyncTask polling
 * loop.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayViewListener;
import com.ralnenix.common.play.VideoPlayer;
import com.ralnenix.common.play.VideoSurfaceView;
import com.ralnenix.karaoke.utils.UiHandler;

/**
 * The video half of the work preview (WorkPlayer): a video player whose duration comes from the audio length, not from the video, so progress follows
 * the mixed audio.
 */
final class PreviewVideoPlayer extends VideoPlayer{
	final WorkPlayer owner;
	boolean completed;
	public PreviewVideoPlayer(WorkPlayer player, Context context) {
		super(context);
		this.owner=player;
	}
	@Override
	protected int getDuration() {
		return owner.durationMs;
	}
	Runnable progressChecker=new SeekSyncTask(this);
	@Override
	protected boolean loadSource(MediaSource source){
		// The listener is the owning WorkPlayer, set in its start method, and it forwards the view
		// to its own listener.
		surfaceView=new VideoSurfaceView(this, context);
		surfaceView.setZOrderOnTop(false);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(this);
		((PlayViewListener)listener).addCenteredView(surfaceView);
		return true;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		completed=true;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		showOnSurfaceOrPrepare(holder);
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		super.onPrepared(mp);
		if (mediaPlayer!=null) {
			// The seek happens before the sync thread starts, so the first offset that thread
			// finds reflects where the video actually landed compared with the requested position.
			mediaPlayer.seekTo(owner.seekPosition);
		}
		new Thread(progressChecker).start();
		UiHandler.post(new DetachTask(this));
	}
}
