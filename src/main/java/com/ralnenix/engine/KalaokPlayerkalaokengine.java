/*
 * Plays one song through three MediaPlayers: a muted video drawn on the manager's surface, the
 * originpath audio and the musicpath audio. While the manager's isRec flag is set, it also records
 * the microphone. start() builds fresh players, and onPrepared prepares them in a chain counted by
 * preparedFlag; when all are ready they start together and handler message 9 is posted. Which
 * audio is heard depends on manager.isKalaOK and the shared volume, and getPosition pulls both
 * audio players back onto the video's clock. startRec() sizes an AudioRecord and runs run() on a
 * new thread, which writes raw PCM or AAC through aacEncLib. setManager must come first, because
 * nearly every method reads manager.
 */
package com.ralnenix.engine;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.ralnenix.aac.aacEncLib;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.KalaApplication;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bound service whose binder hands clients this instance. onPrepared does not check which player
 * fired; it relies on the fixed video, audio1, audio2 prepare order.
 */
public class KalaokPlayerkalaokengine extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, Runnable,
		MediaPlayer.OnVideoSizeChangedListener {
	/**
	 * Plays originpath and is audible outside karaoke mode. It is the only player with a
	 * completion listener, and getDuration and getPosition read from it.
	 */
	MediaPlayer mediaPlayerAudio1;
	/**
	 * Plays musicpath and is audible in karaoke mode.
	 */
	MediaPlayer mediaPlayerAudio2;
	/**
	 * Always at volume 0, so it gives only the picture and the reference clock used by
	 * adjustPosition.
	 */
	MediaPlayer mediaPlayerVedio;
	/**
	 * Becomes true only once all prepared players have started. It gates seekByUser and whether
	 * onError posts message 12.
	 */
	boolean isPrepared = false;
	AudioRecord audioRecord;
	int bufferSizeInBytes;
	/**
	 * Counts players given a source in start() whose onPrepared has not yet run; the values 2 and
	 * 1 choose the next prepareAsync.
	 */
	int preparedFlag = 0;
	public String fileName = "";
	public String filePath = "";
	public String pcmPath = "";
	/**
	 * start_time and total_time are in seconds and start_time_m is in ms, all taken when a
	 * recording begins. Each is 0 if audio1 is not playing.
	 */
	public int start_time = 0;
	public int start_time_m = 0;
	public int total_time = 0;
	public boolean isHeadSet = false;
	/**
	 * Caps each microphone read at 8192 bytes and is the buffer handed to the encoder.
	 */
	byte[] pcmIn = new byte[8192];

	/**
	 * Stores v as the shared volume even when the player is null, so onPrepared and closeKalaOK
	 * apply it later. Both setters write the same field, so the last call wins.
	 */
	public void setVolumeForYuanChange(final float v) {
		try {
			volume = v;
			if (mediaPlayerAudio1 == null) {
				return;
			}
			AppLogger.LogOut("AudioTrack.getMaxVolume()*v, AudioTrack.getMaxVolume()*v:" + AudioTrack.getMaxVolume() * v
					+ " : " + AudioTrack.getMaxVolume() * v);
			mediaPlayerAudio1.setVolume(AudioTrack.getMaxVolume() * v, AudioTrack.getMaxVolume() * v);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void setVolumeForBanChange(final float v) {
		try {
			volume = v;
			if (mediaPlayerAudio2 == null) {
				return;
			}
			AppLogger.LogOut("AudioTrack.getMaxVolume()*v, AudioTrack.getMaxVolume()*v:" + AudioTrack.getMaxVolume() * v
					+ " : " + AudioTrack.getMaxVolume() * v);
			mediaPlayerAudio2.setVolume(AudioTrack.getMaxVolume() * v, AudioTrack.getMaxVolume() * v);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * stop() releases and nulls all three players, so the branches below always create new ones.
	 * Only the video is prepared here; the two audio players just get sources and are prepared
	 * from onPrepared.
	 */
	public void start() {
		AppLogger.LogOut("PlayKalaokEngine.start1");
		isPrepared = false;
		preparedFlag = 0;
		try {
			stop();
			if (mediaPlayerAudio1 != null) {
				mediaPlayerAudio1.reset();
			} else {
				mediaPlayerAudio1 = new MediaPlayer();
			}
			if (mediaPlayerAudio2 != null) {
				mediaPlayerAudio2.reset();
			} else {
				mediaPlayerAudio2 = new MediaPlayer();
			}
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.reset();
			} else {
				mediaPlayerVedio = new MediaPlayer();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			// On a missing file, message 6 is posted and the players after it get no source.
			if (!Utils.isFileExist(manager.model.path)) {
				manager.handler.sendEmptyMessage(6);
				return;
			}
			// Each increment adds one pending onPrepared, so a full setup leaves 3.
			preparedFlag++;
			mediaPlayerVedio.setDataSource(manager.model.path);
			mediaPlayerVedio.setDisplay(manager.getSurface());
			mediaPlayerVedio.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayerVedio.setOnPreparedListener(this);
			mediaPlayerVedio.setOnInfoListener(this);
			mediaPlayerVedio.setOnErrorListener(this);
			mediaPlayerVedio.setOnVideoSizeChangedListener(this);
			mediaPlayerVedio.prepareAsync();
			if (!Utils.isFileExist(manager.model.originpath)) {
				manager.handler.sendEmptyMessage(6);
				return;
			}
			preparedFlag++;
			mediaPlayerAudio1.setDataSource(manager.model.originpath);
			mediaPlayerAudio1.setOnPreparedListener(this);
			mediaPlayerAudio1.setOnCompletionListener(this);
			mediaPlayerAudio1.setOnBufferingUpdateListener(this);
			mediaPlayerAudio1.setOnInfoListener(this);
			mediaPlayerAudio1.setOnErrorListener(this);
			if (!Utils.isFileExist(manager.model.musicpath)) {
				manager.handler.sendEmptyMessage(6);
				return;
			}
			preparedFlag++;
			mediaPlayerAudio2.setDataSource(manager.model.musicpath);
			mediaPlayerAudio2.setOnPreparedListener(this);
			mediaPlayerAudio2.setOnInfoListener(this);
			mediaPlayerAudio2.setOnErrorListener(this);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		AppLogger.LogOut("PlayKalaokEngine.start2");
	}

	/**
	 * Each player has its own try, so one failure does not skip the rest. The fields are nulled
	 * regardless.
	 */
	public void stop() {
		try {
			if (mediaPlayerAudio1 != null) {
				isPrepared = false;
				if (mediaPlayerAudio1.isPlaying()) {
					mediaPlayerAudio1.stop();
				}
				mediaPlayerAudio1.release();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerAudio2 != null) {
				mediaPlayerAudio2.stop();
				mediaPlayerAudio2.release();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.stop();
				mediaPlayerVedio.release();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		mediaPlayerAudio1 = null;
		mediaPlayerAudio2 = null;
		mediaPlayerVedio = null;
	}

	public void pause() {
		try {
			if (mediaPlayerAudio1 != null) {
				mediaPlayerAudio1.pause();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerAudio2 != null) {
				mediaPlayerAudio2.pause();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.pause();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resumes each player independently and returns true whatever fails.
	 */
	public boolean goon() {
		try {
			if (mediaPlayerAudio1 != null) {
				mediaPlayerAudio1.start();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerAudio2 != null) {
				mediaPlayerAudio2.start();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.start();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Only audio1 registers this listener, so mp is audio1. The video is released too, while
	 * audio2 is left for stop().
	 */
	public void onCompletion(final MediaPlayer mp) {
		manager.handler.sendEmptyMessage(10);
		isPrepared = false;
		mp.release();
		mediaPlayerAudio1 = null;
		if (mediaPlayerVedio != null) {
			mediaPlayerVedio.stop();
			mediaPlayerVedio.release();
			mediaPlayerVedio = null;
		}
	}

	public void onPrepared(final MediaPlayer mp) {
		AppLogger.LogOut("PlayKalaokEngine.prepared  isPrepared=" + isPrepared + "  isMediaPlayerVedio="
				+ (mp == mediaPlayerVedio) + "  isMediaPlayerAudio1=" + (mp == mediaPlayerAudio1)
				+ "  isMediaPlayerAudio2=" + (mp == mediaPlayerAudio2));
		// players are prepared one after another; playback starts once all are ready
		preparedFlag--;
		// Trace: 3 after start; video ready gives 2, which prepares audio1; audio1 ready gives 1,
		// which prepares audio2; audio2 ready gives 0, which starts all.
		if (preparedFlag == 0) {
			try {
				if (mediaPlayerAudio1 != null) {
									// Karaoke mode silences the originpath audio; the else branch
									// plays it at the saved volume.
									if(manager.isKalaOK){
										mediaPlayerAudio1.setVolume(0,0);
										}
									else{
										mediaPlayerAudio1.setVolume(volume * AudioTrack.getMaxVolume(), volume * AudioTrack.getMaxVolume());
							           }

					mediaPlayerAudio1.start();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			try {
				if (mediaPlayerAudio2 != null) {
					if(manager.isKalaOK){
						mediaPlayerAudio2.setVolume(volume * AudioTrack.getMaxVolume(), volume * AudioTrack.getMaxVolume());
						}
					else{
						mediaPlayerAudio2.setVolume(0,0);
						}
					mediaPlayerAudio2.start();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			try {
				if (mediaPlayerVedio != null) {
					// The video track is muted, so sound comes only from the audio players.
					mediaPlayerVedio.setVolume(0,0);
					mediaPlayerVedio.start();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			isPrepared = true;
			manager.handler.sendEmptyMessage(9);
		} else if (preparedFlag == 1) {
			try {
				mediaPlayerAudio2.prepareAsync();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else if (preparedFlag == 2) {
			try {
				mediaPlayerAudio1.prepareAsync();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onBufferingUpdate(final MediaPlayer mp, final int percent) {

	}

	/**
	 * Returning true marks the error handled, so MediaPlayer does not follow it with OnCompletion.
	 * Message 12 is posted only before playback began.
	 */
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		AppLogger.LogOut("onError   what=" + what + "  extra=" + extra);
		if (!isPrepared) {
			manager.handler.sendEmptyMessage(12);
		}
		return true;
	}

	public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
		AppLogger.LogOut("onInfo   what=" + what + "  extra=" + extra);
		return true;
	}

	public void onCreate() {
		AppLogger.LogOut("onCreate" + getClass().getName());
	}

	public IBinder onBind(final Intent intent) {
		return new ListenBinder();
	}

	/**
	 * Releases the players when clients unbind. Returning false means onRebind is not called on a
	 * later bind.
	 */
	public boolean onUnbind(final Intent intent) {
		stop();
		return false;
	}

	public void onDestroy() {
		stop();
		super.onDestroy();
	}

	/**
	 * Converts seconds to ms for all three players, e.g. 90 gives 90000. It is ignored until
	 * isPrepared is set.
	 */
	public void seekByUser(final int seconds) {
		if (!isPrepared) {
			return;
		}
		try {
			if (mediaPlayerVedio != null) {
				mediaPlayerVedio.seekTo(seconds * 1000);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerAudio1 != null) {
				mediaPlayerAudio1.seekTo(seconds * 1000);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		try {
			if (mediaPlayerAudio2 != null) {
				mediaPlayerAudio2.seekTo(seconds * 1000);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns seconds truncated by integer division, e.g. 215999 ms gives 215. It returns 0 while
	 * audio1 is null, paused or not yet playing.
	 */
	public int getDuration() {
		int temp = 0;
		AppLogger.LogOut("getDuration:" + (mediaPlayerAudio1 != null && mediaPlayerAudio1.isPlaying()));
		if (null == mediaPlayerAudio1 || !mediaPlayerAudio1.isPlaying()) {
			return temp;
		}
		try {
			temp = mediaPlayerAudio1.getDuration();
			temp = temp / 1000;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Drift over one second on either audio player snaps both to the video. E.g. video 60500,
	 * audio1 59200: the gap is 1300 > 1000, so both seek to 60500.
	 */
	public void adjustPosition() {
		if (mediaPlayerAudio1 == null || !mediaPlayerAudio1.isPlaying() || mediaPlayerAudio2 == null
				|| mediaPlayerVedio == null || !mediaPlayerVedio.isPlaying()) {
			return;
		}
		int time1 = mediaPlayerAudio1.getCurrentPosition();
		int time2 = mediaPlayerAudio2.getCurrentPosition();
		int time3 = mediaPlayerVedio.getCurrentPosition();
		AppLogger.LogOut("time1=" + time1 + "  time2=" + time2 + " time3=" + time3);
		if (Math.abs(time3 - time1) > 1000 || Math.abs(time3 - time2) > 1000) {
			mediaPlayerAudio1.seekTo(time3);
			mediaPlayerAudio2.seekTo(time3);
		}
	}

	/**
	 * Resyncs first, then reports audio1's position in whole seconds, or 0 when it is not playing.
	 */
	public int getPosition() {
		 adjustPosition();
		 int temp = 0;
		if (null == mediaPlayerAudio1 || !mediaPlayerAudio1.isPlaying()) {
			return temp;
		}
		try {
			temp = mediaPlayerAudio1.getCurrentPosition();
			temp = temp / 1000;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Same as getPosition but in milliseconds.
	 */
	public int getPosition_m() {
		adjustPosition();
		int temp = 0;
		if (null == mediaPlayerAudio1 || !mediaPlayerAudio1.isPlaying()) {
			return temp;
		}
		try {
			temp = mediaPlayerAudio1.getCurrentPosition();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	float volume;
	KalaApplication manager;

	/**
	 * Must run before start() or startRec(); it applies the saved volume to any existing audio
	 * players.
	 */
	public void setManager(KalaApplication manager) {
		this.manager = manager;
		setVolumeForYuanChange(Configs.getVolume(manager));
		setVolumeForBanChange(Configs.getVolume(manager));
	}

	public class ListenBinder extends Binder {
		public KalaokPlayerkalaokengine getService() {
			return KalaokPlayerkalaokengine.this;
		}
	}

	/**
	 * Makes the originpath audio audible and mutes musicpath; it does nothing unless both players
	 * exist.
	 */
	public void closeKalaOK() {
		try {
			if (mediaPlayerAudio1 != null && mediaPlayerAudio2 != null) {
				mediaPlayerAudio1.setVolume(AudioTrack.getMaxVolume() * volume, AudioTrack.getMaxVolume() * volume);
				mediaPlayerAudio2.setVolume(0,0);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void openKalaOK() {
		try {
			if (mediaPlayerAudio1 != null && mediaPlayerAudio2 != null) {
				mediaPlayerAudio1.setVolume(0,0);
				mediaPlayerAudio2.setVolume(AudioTrack.getMaxVolume() * volume, AudioTrack.getMaxVolume() * volume);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created in run() for each non-headset recording and destroyed when it ends.
	 */
	aacEncLib encoder = null;
	/**
	 * The buffer is the largest of the record minimum, 4096 and the mono playback minimum. E.g.
	 * 3584 and 7680 give 7680.
	 */
	public void startRec() {
		try {
			bufferSizeInBytes = AudioRecord.getMinBufferSize(aacEncLib.sampleRate, aacEncLib.channelNum, AudioFormat.ENCODING_PCM_16BIT);
			// A negative size is an error code. The retry writes 44100 back into
			// aacEncLib.sampleRate, which the sizing below then uses.
			if (bufferSizeInBytes < 0) {
				aacEncLib.sampleRate = 44100;
				bufferSizeInBytes = AudioRecord.getMinBufferSize(aacEncLib.sampleRate, aacEncLib.channelNum, AudioFormat.ENCODING_PCM_16BIT);
			}
			if (bufferSizeInBytes < 0) {
				AppLogger.LogOut("您的设备录音技术比较特殊,跟本软件不兼容,请将您的设备型号及系统版本号提交客服,帮助我们改进,谢谢!");
			}
			AppLogger.LogOut("AudioRecord.getMinBufferSize=" + bufferSizeInBytes);
			bufferSizeInBytes = (bufferSizeInBytes >= 4096) ? bufferSizeInBytes : 4096;
			int bByAudioTrack = AudioTrack.getMinBufferSize(aacEncLib.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			AppLogger.LogOut("AudioTrack.getMinBufferSize=" + bByAudioTrack);
			bufferSizeInBytes = (bufferSizeInBytes >= bByAudioTrack) ? bufferSizeInBytes : bByAudioTrack;
			audioRecord = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC, aacEncLib.sampleRate,
					aacEncLib.channelNum, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
			// Names the output after the current time with an .mp4 suffix under
			// Configs.tlcyMusicPath.
			fileName = Utils.returnNowTime();
			filePath = Configs.tlcyMusicPath + fileName + ".mp4";
			AppLogger.LogOut("bufferSizeInBytes=" + bufferSizeInBytes + "  filePath=" + filePath);
			// Chooses the raw-PCM path in run() when manager.isPlay is positive.
			isHeadSet = (manager.isPlay > 0) ? true : false;
			// run() returns at once unless manager.isRec is already true.
			new Thread(this).start();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void stopRec() {

	}

	/**
	 * Sizes the surface to the decoded video; a 0 width or height means the size is not known yet,
	 * so it is skipped.
	 */
	public void onVideoSizeChanged(final MediaPlayer mp, final int w, final int h) {
		int mVideoWidth = mp.getVideoWidth();
		int mVideoHeight = mp.getVideoHeight();
		AppLogger.LogOut("onVideoSizeChanged  w=" + w + "  h=" + h + "  mW=" + mVideoWidth + "  mH=" + mVideoHeight);
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			manager.getSurface().setFixedSize(mVideoWidth, mVideoHeight);
		}
	}

	/**
	 * Records on the worker thread until manager.isRec turns false. In headset mode raw PCM goes
	 * to PlayLinkEngine.pcmTmpPath; otherwise PCM goes to aacEncLib and the encoded result to
	 * filePath.
	 */
	@Override
	public void run() {
		if(!manager.isRec){
			return;
		}
		byte data[] = new byte[bufferSizeInBytes];
		try {
			audioRecord.startRecording();
			File f = null;
			if (isHeadSet) {
				f = new File(PlayLinkEngine.pcmTmpPath);
				if (!f.exists()) {
					f.createNewFile();
				} else {
					f.delete();
				}
			} else {
				f = new File(filePath);
				if (!f.exists()) {
					f.createNewFile();
				} else {
					f.delete();
				}
			}
			FileOutputStream outputStream = new FileOutputStream(f);
			// Any encoder left from an earlier recording is destroyed before a new one is made.
			if (encoder != null) {
				encoder.Destroy();
				encoder = null;
			}
			if (!isHeadSet) {
				encoder = new aacEncLib(filePath);
			}
			// Snapshots the song timing when recording starts, so the recording can be matched to
			// the song.
			total_time = this.getDuration();
			start_time = this.getPosition();
			start_time_m = this.getPosition_m();
			while (manager.isRec) {
				try {
					// Reads at most min(buffer, 8192) bytes, e.g. 7680 with a 7680 buffer, or 8192
					// with a 16384 buffer.
					int d = audioRecord.read(data, 0, Math.min(data.length, pcmIn.length));
					System.arraycopy(data, 0, pcmIn, 0, d);
					if (isHeadSet) {
						AppLogger.LogOut("audioTrack.write=" + d);
						outputStream.write(data, 0, d);
						AppLogger.LogOut("recoder.read=" + d);
					} else {
						encoder.inputEncoderFrame(d, pcmIn);
						AppLogger.LogOut("aacEncoder.in=" + d);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				if (!isHeadSet) {
					// Encoded output is fetched once, up to 5242880 bytes, and written after the
					// loop, so the AAC file stays empty while recording.
					byte[] endByte = new byte[5242880];
					int d = encoder.getFileData(endByte);
					AppLogger.LogOut("aacEncoder.getEndData.out=" + d + "  endByte.length=" + endByte.length);
					outputStream.write(endByte, 0, d);
				}
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Releases the microphone so another recording can open it.
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (!isHeadSet) {
					encoder.Destroy();
				}
				encoder = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
