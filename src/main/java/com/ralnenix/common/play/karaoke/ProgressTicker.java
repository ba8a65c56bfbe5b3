/*
 * Reposts itself every 50 ms on the player's handler and calls onProgress each time. It stops
 * reposting once playing is false or the MediaPlayer is gone.
 */
package com.ralnenix.common.play.karaoke;

final class ProgressTicker implements Runnable {
    final KaraokeAudioPlayer player;

    ProgressTicker(KaraokeAudioPlayer karaokeAudioPlayer) {
        this.player = karaokeAudioPlayer;
    }

    @Override
    public final void run() {
        if (this.player.playing && this.player.mediaPlayer != null) {
            PlaybackListener playbackListener = this.player.listener;
            this.player.mediaPlayer.getCurrentPosition();
            playbackListener.onProgress();
            this.player.handler.postDelayed(this, 50);
        }
    }
}
