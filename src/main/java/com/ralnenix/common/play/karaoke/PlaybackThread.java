/*
 * Feeds the player's AudioTrack in 1024-byte chunks from fillBuffer until playing is cleared. It
 * then stops and releases the track, clears the SoundTouch state, and calls onComplete unless
 * paused at exit.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.libs.SoundTouch;

final class PlaybackThread implements Runnable {
    final AudioPlayerBase player;

    PlaybackThread(AudioPlayerBase p) { player = p; }

    @Override
    public final void run() {
        int n = 1024;
        // State 0 is AudioTrack.STATE_UNINITIALIZED. Such a track is skipped and only the cleanup
        // runs.
        if (player.audioTrack != null && player.audioTrack.getState() != 0) {
            player.audioTrack.play();
            byte[] buf = new byte[1024];
            while (player.playing) {
                if (!player.paused) {
                    n = player.fillBuffer(buf);
                    // A negative fill means no data: sleep 20 ms and write nothing this round.
                    if (n < 0) {
                        try { Thread.sleep(20L); } catch (Exception e) {}
                    }
                } else {
                    // While paused, nothing is written and the loop polls every 20 ms.
                    n = 0;
                    try { Thread.sleep(20L); } catch (Exception e) {}
                }
                int written = 0;
                // The track may accept fewer bytes than offered; keep writing the rest
                while (player.playing && written != n && n > 0) {
                    written += player.audioTrack.write(buf, written, n - written);
                    if (written != n) {
                        try { Thread.sleep(10L); } catch (Exception e) {}
                    }
                }
                // Progress advances only by bytes actually written, so paused and empty rounds add
                // 0.
                AudioPlayerBase.updateProgress(player, written);
            }
        }
        if (player.audioTrack != null) {
            player.audioTrack.stop();
            player.audioTrack.release();
            player.audioTrack = null;
        }
        SoundTouch.clear(player.soundTouchHandle);
        // If the loop ends while paused, onComplete is skipped.
        if (!player.paused) player.onComplete();
    }
}
