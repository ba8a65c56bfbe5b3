/*
 * Polls every 10 ms until the video position differs from seekPosition, then passes that
 * difference in ms once to PlaybackThread.seek.
 */
package com.ralnenix.common.work;

final class SeekSyncTask implements Runnable{
	final PreviewVideoPlayer player;
	SeekSyncTask(PreviewVideoPlayer player){
		this.player=player;
	}
	@Override
	public void run() {
		while (!player.completed) {
			int diff=player.owner.seekPosition-player.mediaPlayer.getCurrentPosition();
			if (diff==0) {
				try {Thread.sleep(10);} catch (Exception e) {}
			}else{
				player.owner.playThread.seek(diff);
				break;
			}
		}
	}
}
