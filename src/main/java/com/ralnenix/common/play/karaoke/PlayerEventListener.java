/*
 * Relays the fallback recorder's events, set up in KaraokeRemotePlayer.startEngine, to the player:
 * an ended recording clears running and tells the view it was denied, and each time report stores
 * recordOffset.
 */
package com.ralnenix.common.play.karaoke;

final class PlayerEventListener implements RecordListener {
    final KaraokeRemotePlayer player;

    PlayerEventListener(KaraokeRemotePlayer player) {
        this.player = player;
    }

    @Override // com.ralnenix.common.play.karaoke.RecordListener
    public final void onRecordEnd() {
        this.player.running = false;
        this.player.view.onRecordDenied();
    }

    @Override // com.ralnenix.common.play.karaoke.RecordListener
    public final void onRecordTime(long timeMs) {
        if (this.player.audioPlayer != null) {
            // offset between playback position and recorded time, never negative
            int score = (int) (((long) this.player.audioPlayer.getPosition()) - timeMs);
            if (score < 0) {
                score = 0;
            }
            this.player.songModel.recordOffset = score;
        }
    }
}
