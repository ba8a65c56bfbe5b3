/*
 * Events a player reports: prepared, playback ended, paused, and progress ticks.
 */
package com.ralnenix.common.play.karaoke;

public interface PlaybackListener {
    void onPrepared();
    void onPlaybackEnd();
    void onPause();
    void onProgress();
}
