/*
 * One process-wide holder of an AudioFocusListener that requests and releases music-stream audio
 * focus and keeps the callback that the listener calls. requestFocus must run before abandonFocus,
 * because only requestFocus fetches the AudioManager that abandonFocus uses.
 */
package com.ralnenix.karaoke.manager;

import android.content.Context;
import android.media.AudioManager;

/*
音量焦点管理类
 */
public final class AudioFocusManager {
	private static AudioFocusManager manager;
	private Context context;
	private AudioManager audio;

	private AudioFocusManager(Context context) {
		this.context = context;
	}

	//音量焦点回调
	private AudioManager.OnAudioFocusChangeListener listener = new AudioFocusListener(this);

	public static AudioFocusManager getInstance(Context context) {
		if (manager == null) {
			// Keeps the context from the first call, and contexts passed on later calls are
			// ignored.
			manager = new AudioFocusManager(context);
		}
		return manager;
	}

	//请求音量焦点
	public final AudioFocusManager requestFocus() {
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return manager;
	}

	AudioFocusCallback callback;

	//注册播放监听回调
	public final void setCallback(AudioFocusCallback callback) {
		this.callback = callback;
	}

	//释放音量焦点
	public final void abandonFocus() {
		audio.abandonAudioFocus(listener);
	}
}
