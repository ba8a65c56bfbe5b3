/*
 * Wraps an Android MediaPlayer that streams a URL onto a SurfaceHolder and forwards its events to
 * one PlayerListener. play replaces any earlier player and prepares asynchronously; onPrepared
 * then starts playback unless release has marked it cancelled. pause and resume use pauseState, so
 * resume only restarts playback that this class paused. The buffering, prepare and error callbacks
 * each report onReady to the listener.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;

public final class VideoPlayer
		implements
			MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener,
			MediaPlayer.OnPreparedListener,
			MediaPlayer.OnVideoSizeChangedListener {

	public MediaPlayer player = null;

	private PlayerListener listener;

	private Context context;

	private String url;

	/**
	 * Set by release when the player is not playing, cleared by play, and read under this object's
	 * lock in onPrepared.
	 */
	private boolean cancelled = false;

	/**
	 * 0 means never paused here, 1 paused by pause, and 2 restarted by resume; only state 1 lets
	 * resume start the player.
	 */
	private int pauseState = 0;

	public VideoPlayer(Context context) {
		this.context = context;
	}

	public final void release() {
		try {
			if (player != null) {
				// A playing player is stopped, released and dropped. Otherwise it is kept but
				// marked cancelled and detached from the display and the prepare listener, so a
				// pending asynchronous prepare will not start it.
				if (player.isPlaying()) {
					player.stop();
					player.release();
					player = null;
				} else {
					cancelled = true;
					player.setDisplay(null);
					player.setOnPreparedListener(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	public final void play(String url, SurfaceHolder display) {
		// An empty or null URL only reports an error to the listener; any current player is left
		// as it is.
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onError("网络不稳定，获取视频信息失败，请退出重进");
			}
		} else {
			if (listener != null) {
				listener.onReset();
			}
			this.url = url;

			try {
				cancelled = false;
				// The old player is released before a new one is made, so each instance holds at
				// most one player.
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				try {
					// A bad source is only printed and setup goes on; any later exception is
					// caught by the outer handler.
					player.setDataSource(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				player.setDisplay(display);
				player.setAudioStreamType(3);
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
				player.setOnErrorListener(this);
				player.setOnBufferingUpdateListener(this);
				player.setOnVideoSizeChangedListener(this);
				// Returns at once; onPrepared runs when the stream is ready.
				player.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void pause() {
		if ((player != null) && player.isPlaying()) {
			pauseState = 1;
			player.pause();
		}
	}

	public final void resume() {
		if (player != null && pauseState == 1) {
			pauseState = 2;
			player.start();
		}
	}

	public final boolean isPlaying() {
		return (player != null) && player.isPlaying();
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Reports ready once buffering reaches 100 percent or playback is already running.
		if (percent == 100 || player.isPlaying()) {
			if (listener != null)
				listener.onReady();
			else {
				if (listener != null)
					listener.onReset();
			}
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (listener != null)
			listener.onCompletion();
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.onReady();
			listener.onError("播放错误!");
		}
		// Returning false tells MediaPlayer the error was not handled, which makes it call
		// onCompletion, so the listener also gets onCompletion.
		return false;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// The lock keeps the cancelled check and start together; the listener is told ready even
		// when the player was cancelled.
		synchronized (this) {
			if (!cancelled) {
				player.start();
			}
		}
		if (listener != null)
			listener.onReady();
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if (listener != null) {
			listener.onVideoSizeChanged(width, height);
		}
	}
}
