/*
 * Posted once the preview video is prepared, so that audio output starts through detachOutput.
 */
package com.ralnenix.common.work;

final class DetachTask implements Runnable{
	final PreviewVideoPlayer player;
	DetachTask(PreviewVideoPlayer player){
		this.player=player;
	}
	@Override
	public void run() {
		player.owner.detachOutput();		
	}
}
