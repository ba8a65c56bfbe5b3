/*
 * Streams a raw PCM file into a LoopBuffer on a new thread, in 1024-byte chunks, for WorkPlayer's
 * playback thread to read. A start offset in ms is applied first, either by skipping file bytes or
 * by writing silence. When the read loop ends without an exception it sets the owner's loaderDone
 * flag, and it then drops its reference on the buffer it filled.
 */
package com.ralnenix.common.work;

import com.ralnenix.libs.LoopBuffer;

import java.io.FileInputStream;

final class AudioLoader implements Runnable{
	private int bufferHandle,startMs;
	private String path;
	private boolean cancelled;
	final WorkPlayer owner;
	AudioLoader(WorkPlayer player){
		this.owner=player;
	}
	public void cancel(){
		cancelled=true;
	}
	public void load(int start,String path,int bufferHandle){
		this.cancelled=false;
		this.path=path;
		this.bufferHandle=bufferHandle;
		this.startMs=start;
		new Thread(this).start();
	}
	@Override
	public void run() {
		byte[] bytes=new byte[1024];
		try{
			FileInputStream fis=new FileInputStream(path);
			int off=0;
			if (owner.accompBuffer==bufferHandle) {
				// the start offset is filled with silence instead of skipping file data
				off=(int) (startMs*441*2L/10);
				if (off%2!=0) {
					off=off+1;
				}
				off=-off;
				if (off<0) {
					int absOff=Math.abs(off);
					int fullBufCntFromStart = absOff/1024;
					int restBufSizeFromStart= absOff%1024;
					if (restBufSizeFromStart>0) {
						LoopBuffer.put(bytes, restBufSizeFromStart, bufferHandle);
					}
					for(int i=0;i<fullBufCntFromStart;i++){
						while(!cancelled&&LoopBuffer.put(bytes, bytes.length, bufferHandle)!=0){
							Thread.sleep(10);
						}
					}
				}
			}else {
				off=(int) (startMs*441*4L/10);
				if (off%2!=0) {
					off=off+1;
				}
			}
			if (off>0) {
				fis.skip(off);
			}
			int cnt=0;
			while(!cancelled&&((cnt=fis.read(bytes, 0, bytes.length))!=-1)){
				// A nonzero put result is retried every 10 ms until the chunk is accepted or the
				// load is cancelled.
				while(!cancelled&&LoopBuffer.put(bytes, cnt, bufferHandle)!=0){
					Thread.sleep(10);
				}
			}
			fis.close();
			owner.loaderDone=true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (bufferHandle==owner.vocalBuffer) {
			owner.releaseVocal();
		}
		if (bufferHandle==owner.accompBuffer) {
			owner.releaseAccomp();
		}
	}
}
