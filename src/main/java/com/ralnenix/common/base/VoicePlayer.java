package com.ralnenix.common.base;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.Md5Utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays one voice clip at a time. A clip from the server is first saved under
 * AppSettings.voiceCacheDir (the MD5 of its URL plus the URL's extension), so the next tap plays
 * the cached file.
 */
public final class VoicePlayer implements MediaPlayer.OnCompletionListener {

	/** True while a clip plays. */
	public static boolean playing;

	private MediaPlayer mediaPlayer;
	private PlaybackListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int generation;

	public final void setPlaybackListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public final void playUrl(final String url) {
		final int current = ++generation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String path = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A stop or another clip started meanwhile drops this one.
						if (path != null && current == generation) {
							if (listener != null) {
								listener.onPrepared();
							}
							playFile(path);
						}
					}
				});
			}
		}).start();
	}

	public final void playFile(String path) {
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.prepare();
			mediaPlayer.start();
			playing = true;
			if (listener != null) {
				listener.onPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	public final void stop() {
		generation++;
		boolean wasPlaying = playing;
		release();
		if (wasPlaying && listener != null) {
			listener.onStopped();
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		release();
		if (listener != null) {
			listener.onCompletion();
		}
	}

	private void release() {
		playing = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	static String download(String url) {
		File dir = new File(AppSettings.voiceCacheDir);
		dir.mkdirs();
		File file = new File(dir, Md5Utils.md5Hex(url) + AppUtils.getFileExtension(url));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			File tmp = new File(file.getPath() + ".tmp");
			if (!AppUtils.writeStreamToFile(conn.getInputStream(), tmp.getPath())) {
				return null;
			}
			tmp.renameTo(file);
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
