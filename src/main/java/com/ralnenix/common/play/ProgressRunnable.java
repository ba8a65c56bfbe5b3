/*
 * Polls a VideoPlayer's playback position every 100 ms. Each run reports progress and then reposts
 * itself while progressState is 1, so setting that field to 0 ends the loop at the next run.
 */
package com.ralnenix.common.play;

final class ProgressRunnable implements Runnable {
    final VideoPlayer videoPlayer;

    ProgressRunnable(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.videoPlayer.reportProgress();
        if (this.videoPlayer.progressState == 1) {
            this.videoPlayer.handler.postDelayed(this.videoPlayer.progressTask, 100);
        }
    }
}
