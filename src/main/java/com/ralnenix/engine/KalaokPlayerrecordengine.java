/*
 * Plays a recorded take from manager.model.path alongside an optional muted video from
 * manager.model.originpath, drawn on the manager's surface, as a bound service. setManager must
 * run before start, which reads the manager's model, handler and surface. start sets up fresh
 * players and counts their pending preparations in preparedFlag; onPrepared lowers it and, at
 * zero, starts playback and posts message 9. With a video, adjustPosition, called from
 * getPosition, starts the recording once the video reaches rec_start seconds, so polling the
 * position keeps the two in step.
 */
package com.ralnenix.engine;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.ralnenix.kalaok.KalaRecordApplication;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

public class KalaokPlayerrecordengine extends Service implements 
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener,MediaPlayer.OnVideoSizeChangedListener  {
	MediaPlayer mediaPlayerVedio;// 视频的播
	MediaPlayer mediaPlayerRecord;// 录音
	KalaRecordApplication manager;
	/**
	 * True only after every pending preparation has finished; position, duration, seeking, syncing
	 * and error reporting all check it.
	 */
	boolean isPrepared = false;
	/**
	 * Players still awaiting preparation: raised once per player in start, lowered in onPrepared.
	 */
	int preparedFlag = 0;

	public class ListenBinder extends Binder {
		public KalaokPlayerrecordengine getService() {
			return KalaokPlayerrecordengine.this;
		}
	}
	public void start() {
		AppLogger.LogOut("PlayKalaokEngine.start1");
		isPrepared = false;
		preparedFlag = 0;
		try {
			stop();
			if (mediaPlayerRecord != null) {
				mediaPlayerRecord.reset();
			} else {
				mediaPlayerRecord = new MediaPlayer();
			}
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.reset();
			} else {
				// A video player exists only when the id is not "-2" and the originpath file
				// exists; otherwise the recording plays alone.
				if (!"-2".equals(manager.model.id)
						&& Utils.isFileExist(manager.model.originpath))
					mediaPlayerVedio = new MediaPlayer();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			// The video is prepared only when a video player was created above.
			if (mediaPlayerVedio != null) {
				preparedFlag++;
				mediaPlayerVedio.setDataSource(manager.model.originpath);
				mediaPlayerVedio.setDisplay(manager.getSurface());
				mediaPlayerVedio.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayerVedio.setOnPreparedListener(this);
				mediaPlayerVedio.setOnInfoListener(this);
				mediaPlayerVedio.setOnErrorListener(this);
				mediaPlayerVedio.setOnVideoSizeChangedListener(this);
				// With a video, the record player below is not prepared here; the video's
				// onPrepared prepares it.
				mediaPlayerVedio.prepareAsync();
			} else if (!Utils.isFileExist(manager.model.originpath)) {
				// No video file: message 7 is posted but the recording still plays.
				manager.handler.sendEmptyMessage(7);
			}
			if (!Utils.isFileExist(manager.model.path)) {
				// No recording file: message 6 is posted and start returns before the record
				// player gets a source or listeners.
				manager.handler.sendEmptyMessage(6);
				return;
			}
			preparedFlag++;
			mediaPlayerRecord.setDataSource(manager.model.path);
			mediaPlayerRecord.setOnPreparedListener(this);
			mediaPlayerRecord.setOnCompletionListener(this);
			mediaPlayerRecord.setOnBufferingUpdateListener(this);
			mediaPlayerRecord.setOnInfoListener(this);
			mediaPlayerRecord.setOnErrorListener(this);
			if (mediaPlayerVedio == null) {
				mediaPlayerRecord.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLogger.LogOut("PlayKalaokEngine.start2");
	}

	/**
	 * Each player is released in its own try block so a failure on one does not keep the other
	 * alive; both fields are then nulled, so the null checks elsewhere skip them until start
	 * creates new ones.
	 */
	public void stop() {
		try {
			if (mediaPlayerRecord != null) {
				isPrepared = false;
				if (mediaPlayerRecord.isPlaying()) {
					mediaPlayerRecord.stop();
				}
				mediaPlayerRecord.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.stop();
				mediaPlayerVedio.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayerRecord = null;
		mediaPlayerVedio = null;

	}

	/**
	 * Returns whole seconds of the recording, plus rec_start when a video exists, so it reads on
	 * the video's timeline: 12345 ms with rec_start 30 gives 12 + 30 = 42. It is 0 unless prepared
	 * and the recording is playing.
	 */
	public int getPosition() {
		adjustPosition();
		int pos = 0;
		if (mediaPlayerRecord != null && isPrepared
				&& mediaPlayerRecord.isPlaying()) {
			try {
				pos = mediaPlayerRecord.getCurrentPosition() / 1000;
				if(mediaPlayerVedio != null)
					pos+=manager.model.rec_start;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pos;
	}

	public void pause() {
		try {
			if (mediaPlayerRecord != null) {
				mediaPlayerRecord.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean goon() {
		boolean state = true;
		try {
			if (mediaPlayerRecord != null) {
				mediaPlayerRecord.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * Only the record player registers this listener, so the recording's end stops the session:
	 * message 10 is posted, the player is released and the video stopped.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		manager.handler.sendEmptyMessage(10);
		isPrepared = false;
		mp.release();
		if (mediaPlayerVedio != null)
			mediaPlayerVedio.stop();	
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		preparedFlag--;
		AppLogger.LogOut("PlayKalaokEngine.prepared  isPrepared=" + isPrepared
				+ "  isMediaPlayerVedio=" + (mp == mediaPlayerVedio)
				+ "  isMediaPlayerRecord=" + (mp == mediaPlayerRecord));
		if (preparedFlag == 0) {
			try {
				if (mediaPlayerVedio != null) {
					// The video plays silent and the recording at full volume, so the sound heard
					// is the recording's.
					mediaPlayerVedio.setVolume(0, 0);
					mediaPlayerVedio.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (mediaPlayerRecord != null) {
					mediaPlayerRecord.setVolume(AudioTrack.getMaxVolume(),
							AudioTrack.getMaxVolume());
					// With a video, adjustPosition starts the recording instead.
					if (mediaPlayerVedio == null) {
						mediaPlayerRecord.start();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isPrepared = true;
			manager.handler.sendEmptyMessage(9);
		} else {
			// Reached after the video prepared while the record player was still unprepared by
			// start; it is prepared synchronously here.
			try {
				AppLogger.LogOut(mediaPlayerRecord.toString());
				mediaPlayerRecord.prepare();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion;
	 * message 12 goes out only before preparation finishes.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		AppLogger.LogOut("onError   what=" + what + "  extra=" + extra);
		if (!isPrepared)
			manager.handler.sendEmptyMessage(12);
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		AppLogger.LogOut("onInfo   what=" + what + "  extra=" + extra);
		return true;
	}
	
	@Override
	public void onCreate() {
		AppLogger.LogOut("onCreate" + getClass().getName());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ListenBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		stop();
		return false;
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}
	/**
	 * Seeks only the video, in milliseconds (45 becomes 45000), and only once prepared; the
	 * recording is not moved.
	 */
	public void seekByUser(int seconds) {
		if (isPrepared) {
			try {
				if (mediaPlayerVedio != null) {
					mediaPlayerVedio.seekTo(seconds * 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Prefers the playing video's duration, else the playing recording's, in seconds: 215400 ms
	 * gives 215, and 0 if neither plays.
	 */
	public int getDuration() {
		int pos = 0;
		AppLogger.LogOut("getDuration: preparedFlag="+preparedFlag);
		try {
			if (mediaPlayerVedio != null && isPrepared && mediaPlayerVedio.isPlaying()) {
				pos = mediaPlayerVedio.getDuration();
				pos = pos / 1000;
			} else if (mediaPlayerRecord != null && isPrepared && mediaPlayerRecord.isPlaying()) {
				pos = mediaPlayerRecord.getDuration();
				pos = pos / 1000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pos;

	}

	// 视频到达录音起始位置时开始播放录音，超前过多则把起始位置前移并重新定位视频
	public void adjustPosition() {
		// Runs only while the recording waits. With rec_start 30 the target is 30000 ms: video at
		// 29500 is within 1000, so the recording starts; at 31500 it is 1500 ahead, so rec_start
		// drops to 29 and the video is sought to 29000 for the next check; at 28000 nothing
		// happens yet.
		if (mediaPlayerRecord != null && mediaPlayerVedio != null
				&& isPrepared && manager.state == manager.statePlay) {
			AppLogger.LogOut(" v.postion="+mediaPlayerVedio.getCurrentPosition()+"  rec_start*1000="+manager.model.rec_start*1000);
			if (!mediaPlayerRecord.isPlaying()) {
				int pos = mediaPlayerVedio.getCurrentPosition();
				if (Math.abs(pos - manager.model.rec_start * 1000) < 1000) {
					mediaPlayerRecord.start();
				} else {
					if (pos - manager.model.rec_start * 1000 > 1000 && manager.model.rec_start > 0) {
						manager.model.rec_start--;
						seekByUser(manager.model.rec_start);
					}
				}
			}
		}
	}
	public void setManager(KalaRecordApplication manager) {
		this.manager = manager;
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		int mVideoWidth = mp.getVideoWidth();
		int mVideoHeight = mp.getVideoHeight();
		AppLogger.LogOut("onVideoSizeChanged  w="+width+"  h="+height+"  mW="+mVideoWidth+"  mH="+mVideoHeight);
		// Zero dimensions, reported before the size is known, are skipped; otherwise the surface
		// is fixed to the video's size.
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			manager.getSurface().setFixedSize(mVideoWidth, mVideoHeight);
		}
	}
}
