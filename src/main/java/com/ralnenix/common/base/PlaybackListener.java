package com.ralnenix.common.base;

/**
 * Hears a VoicePlayer: the clip is prepared, starts playing, ends by itself or is stopped.
 */
public interface PlaybackListener {
	void onCompletion();

	void onStopped();

	void onPlaying();

	void onPrepared();
}
