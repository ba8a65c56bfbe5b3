/*
 * Runs the audio output loop on its own thread. It reads accompaniment and vocal chunks from the
 * owner's LoopBuffers, applies reverb and volumes, merges them and writes the result to the
 * owner's AudioTrack. Other threads steer it only through the paused, finished and pending-seek
 * fields. When finished, it posts CompletionNotifier, stops and releases the track, drops its
 * buffer references and destroys the reverb.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.utils.UiHandler;
import com.ralnenix.libs.AudioReverb;
import com.ralnenix.libs.AudioUtil;
import com.ralnenix.libs.LoopBuffer;

final class PlaybackThread implements Runnable{
	final WorkPlayer owner;
	boolean paused,finished;
	private int seekOffset;
	private boolean seekPending;
	public void startThread(){
		new Thread(this).start();
	}
	PlaybackThread(WorkPlayer owner){
		this.owner=owner;
	}
	public void seek(int offset){
		this.seekOffset=offset;
		seekPending=true;
	}
	public void pauseThread(){
		this.paused=true;
	}
	public void resumeThread(){
		this.paused=false;
	}
	@Override
	public void run() {
		// These increments pair with the releaseVocal and releaseAccomp calls below, so each
		// buffer outlives whichever of its loader and this thread finishes first.
		if (!owner.noVocal) {
			owner.vocalRefs++;
		}
		owner.accompRefs++;
		byte[] voc=new byte[2048]; 
		byte[] acc=new byte[1024];
		 byte[] buf=new byte[2048];
		owner.state=PlayState.play;
		owner.setReverbMode(owner.reverbMode);
		owner.audioTrack.play();
		while (!finished) {
			// Audio flows only while paused is set, which pauseThread does when called from
			// detachOutput. While it is clear, the thread only idles in 10 ms steps.
			if(paused){
				if (seekPending) {
					// a negative offset drops buffered audio, a positive one writes silence
					if (seekOffset<0) {
						// For example, -40 ms drops 7056 vocal bytes and 3528 accompaniment bytes,
						// while +40 ms writes 7056 zero bytes to the track.
						int off=(int) Math.abs(seekOffset*441*4L/10);
						if (off%2!=0) {
							off=off+1;
						}
						if (!owner.noVocal) {
							LoopBuffer.stepRead(off, owner.vocalBuffer);
						}
						off=(int) Math.abs(seekOffset*441*2L/10);
						if (off%2!=0) {
							off=off+1;
						}
						LoopBuffer.stepRead(off, owner.accompBuffer);
					} else if (seekOffset>0) {
						int off=(int) Math.abs(seekOffset*441*4L/10);
						byte[] data=new byte[off];
						owner.audioTrack.write(data, 0, data.length);
					}
					seekOffset=0;
					int cnt=LoopBuffer.read(acc, acc.length, owner.accompBuffer);
					int vocalcnt=cnt;
					if (!owner.noVocal) {
						vocalcnt=LoopBuffer.read(voc, voc.length, owner.vocalBuffer);	
					}
					if (owner.loaderDone && cnt!=0) {
						break;
					}
					if (vocalcnt==0) {
						if (owner.reverbMode==0) {
							AudioUtil.stereoMono(acc, buf, acc.length,2);
						}else {
							AudioReverb.process(acc, buf, acc.length);
						}
						AudioUtil.volumeChange(buf, buf.length, owner.accompVolume);
						if (!owner.noVocal) {
							AudioUtil.volumeChange(voc, buf.length, owner.vocalVolume);
						}
						if(!owner.noVocal){
							AudioUtil.merge(voc, buf, voc.length);
						}
						owner.audioTrack.write(buf, 0, buf.length);
					}
				}else {
					// acc is filled only in the branch above, so before the first seek this writes
					// 1024 zero bytes.
					owner.audioTrack.write(acc, 0, acc.length);	
				}
			}else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		UiHandler.post(new CompletionNotifier(this));
		finished=true;
		owner.audioTrack.stop();
		owner.audioTrack.release();
		owner.audioTrack=null;
		owner.releaseVocal();
		owner.releaseAccomp();
		owner.state=PlayState.none;
		AudioReverb.destroy();
	}
}
