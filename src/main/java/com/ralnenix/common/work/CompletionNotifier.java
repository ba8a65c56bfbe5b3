/*
 * Posted when the playback thread ends: it stops the preview video if there is one, and otherwise
 * reports onStopped to the listener.
 */
package com.ralnenix.common.work;

final class CompletionNotifier implements Runnable{
	final PlaybackThread worker;
	CompletionNotifier(PlaybackThread worker){
		this.worker=worker;
	}
	@Override
	public void run() {
		if (worker.owner.videoPlayer!=null) {
			worker.owner.videoPlayer.stop();
		}else {
			if (worker.owner.playListener!=null) {
				worker.owner.playListener.onStopped();	
			}
		}
	}
}
