/*
 * Encodes audio to an AAC file with aacEncoder on a new thread, posting progress, error or
 * completion as messages 0, 1 and 2 to MergeHandler. When mixing is off or encoding is forced,
 * sourcePath alone is encoded at the effect volume. Otherwise mixAndEncode blends
 * AppSession.mainAudioPath with AppSession.effectAudioPath, aligned by the constructor's offsets.
 * cancel sets stopped, which either loop checks once per buffer.
 */
package com.ralnenix.common.audiotask;

import android.content.Context;
import android.os.Handler;

import com.ralnenix.common.work.EffectPresets;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSession;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.Logger;
import com.ralnenix.libs.AudioUtil;
import com.ralnenix.libs.aacEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class VideoRecorder implements Runnable{

	/**Callback*/
	MergeListener listener;
	
	String sourcePath;
	
	String outputFile;
	String fileName;
	
	aacEncoder encoder = null;
	
	Handler handler;
	
	long totalSize;
	
	boolean stopped;
	
	boolean mixEnabled = false;
	
	boolean forceEncode = false;
	
	private int delayOffset = 120;
	
	private int startOffset;
	
	Context context;
		
	/**
	 * isVideo enables mixing, isForceEncode still forces the single-stream path, and sOffset and
	 * dOffset are converted to bytes in mixAndEncode.
	 */
	public VideoRecorder(Context context, MergeListener listener, int sOffset, int dOffset, boolean isVideo, boolean isForceEncode){
		this.mixEnabled = isVideo;
		this.forceEncode = isForceEncode;
		this.startOffset = sOffset;
		this.delayOffset = dOffset;
		this.context = context;
		this.listener = listener;
		handler = new MergeHandler(this);
	}

	/**
	 * Returns true only after outputFile is saved; a stop, input no longer than one buffer, or an
	 * exception posts message 1 and returns false.
	 */
	private boolean mixAndEncode() {
		FileInputStream fis = null;
		FileInputStream fis2 = null;
		boolean result = false;
		try {
			File temFile = new File(outputFile);
			temFile.delete();
			encoder = new aacEncoder(context);
			int bufferSize = encoder.getFrameSize() * 2;
			int delayCnt = delayOffset ;
			
			byte[] tempBuffer = new byte[bufferSize];
			byte[] destBuffer = new byte[bufferSize];
			
			File soundFile = new File(AppSession.mainAudioPath);
			fis = new FileInputStream(soundFile);
			
			File soundFile2 = new File(AppSession.effectAudioPath);
			fis2 = new FileInputStream(soundFile2);
			
			long totalCnt = 0;

			long totalSize = fis.available();
			
			// Each offset unit is 176.4 bytes, truncated, then rounded up to even: startOffset 3
			// gives 5292/10 = 529, raised to 530.
			int skip = startOffset * 441 * 4 / 10;
			
			if (skip % 2 != 0) {
				skip+=1;
			}
			int delayBytes = delayCnt * 441 * 4 / 10;
			if (delayBytes % 2 != 0) {
				delayBytes+=1;
			}
			
			if (AppSession.debug) {
				Logger.log("merge skip = "+skip);
			}
			
			fis.skip(skip);  // skip the start offset of the main stream
			
			// a negative delay is skipped in the second stream instead
			if (delayBytes < 0) {
				fis2.skip(Math.abs(delayBytes));
				delayBytes = 0;				
			}			

			int vol = EffectPresets.getMainVolume(context);
			int vol2 = EffectPresets.getEffectVolume(context);

			while (  true ) {
				int readNum = fis.read(destBuffer,0,destBuffer.length);
				if(readNum==-1 || stopped){
					break;
				}
				// While a full buffer of delay remains, the effect stream is not read and
				// tempBuffer keeps its earlier bytes; the remainder shifts the read by delayBytes.
				// With bufferSize 4096 and delay 5000: the first pass reads nothing and leaves
				// 904, the second reads 3192 bytes at offset 904, totalling 4096, and the delay
				// drops to 0.
				int readNum2 = bufferSize;
				if (delayBytes < bufferSize) {
					readNum2 = fis2.read(tempBuffer,delayBytes,tempBuffer.length-delayBytes);
					readNum2 += delayBytes;
				}			
				if (delayBytes > 0) {
					delayBytes -= bufferSize;
				}									
				if (delayBytes < 0) {		
					delayBytes = 0;	
				}			
				if(readNum2!=readNum){
					// the two streams no longer line up
					break;
				}
				AudioUtil.volumeChange(tempBuffer, tempBuffer.length, vol2);
				AudioUtil.volumeChange(destBuffer, destBuffer.length, vol);
				// After the merge, destBuffer is what gets encoded.
				AudioUtil.merge(tempBuffer, destBuffer,tempBuffer.length);				
				
				encoder.encode(destBuffer,readNum2);
				totalCnt += readNum2;
				// Clamped to 0..100 and posted after every block, even when unchanged.
				long v = totalCnt*100/totalSize;
				
				if(v < 0){
					v = 0;
				}else if(v > 100){
					v = 100;
				}
				
				handler.sendMessage(handler.obtainMessage(0,AppUtils.getString(context,R.string.scyxzp)+v+"%"));
			}
			
			// One buffer or less of input counts as failure, so nothing is saved.
			if (stopped || totalCnt <= bufferSize) {
				handler.sendEmptyMessage(1);
				return result;
			}
			encoder.save(outputFile);
			handler.sendEmptyMessage(2);
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}finally{
			if (fis != null) {
				try {
					fis.close(); 
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
			if (fis2 != null) {
				try {
					fis2.close(); 
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns whether a file was saved; the mixed path reports through mixAndEncode's own
	 * messages.
	 */
	private boolean encodeFile() {
		boolean result = false;
		try{
			if (!mixEnabled || forceEncode) {
				File temFile = new File(outputFile);
				temFile.delete();
				encoder = new aacEncoder(context);
				int bufferSize = encoder.getFrameSize() * 2;
				byte[] tempBuffer = new byte[bufferSize];
				
				File soundFile = new File(sourcePath);
				FileInputStream fis = new FileInputStream(soundFile);
				
				long totalCnt = 0;
				totalSize = fis.available(); 
				
				int vol = EffectPresets.getEffectVolume(this.context);			

				while (  true ) {						
					int readNum = fis.read(tempBuffer, 0, bufferSize);
					if(readNum==-1 || stopped){
						break;
					}
				
					AudioUtil.volumeChange(tempBuffer, tempBuffer.length, vol);
					encoder.encode(tempBuffer,readNum);
					totalCnt += readNum;
					
					handler.sendMessage(handler.obtainMessage(0,AppUtils.getString(context,R.string.scyxzp)+(100*totalCnt)/totalSize+"%"));				
				}
				
				// A stopped or too-short run saves nothing, is reported as error 1 and returns
				// false.
				if (!stopped && totalCnt > bufferSize) {
					encoder.save(outputFile);
					handler.sendEmptyMessage(2);
					result = true;
				} else {
					handler.sendEmptyMessage(1);
				}
				
				fis.close();
				
				// The encoder is dropped after each single-stream run and in the catch below.
				encoder = null;

				return result;
			}
			result = mixAndEncode();
		}catch (Exception e) {
			e.printStackTrace();
			encoder = null;
			handler.sendEmptyMessage(1);
		}
		return result;
	
	}
	
	public final void cancel(){
		stopped = true;
	}
	
	/**
	 * soundPath is read only by the single-stream path; fileName is later passed to onComplete.
	 */
	public final void start(String soundPath, String soundOutputFile, String fileName){
		this.sourcePath = soundPath;
		this.outputFile = soundOutputFile;
		this.fileName = fileName;
		new Thread(this).start();
	}

	public final void run() {
		encodeFile();		
	}
}
