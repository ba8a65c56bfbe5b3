/*
 * Runs a reverb or voice effect over the recorded source audio on a new thread and writes the
 * result to AppSession.effectAudioPath. A caller builds it with a listener, calls setParams first
 * when using mode 8, then calls start. run reads FilePaths.sourceAudioPath in fixed blocks and
 * filters each through AudioReverb unless mode is 0. Progress and the final result go out through
 * ReverbHandler, which calls the listener on the handler's thread.
 */
package com.ralnenix.common.audiotask;

import android.content.Context;
import android.os.Handler;

import com.ralnenix.common.work.EffectPresets;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSession;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.FilePaths;
import com.ralnenix.reverb.AudioReverb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**音效处理**/
public final class AudioRecorder implements Runnable {
	
	int mode = 0;
	
	int[] paramsFirst;
	
	int[] paramsSecond;
	
	String filePath;
	
	private Context context;
	
	private byte[] inputBuffer;
	
	private byte[] outputBuffer;
	
	ReverbListener listener;
	
	Handler handler;
	
	private int bytesRead = 0;
	
	boolean cancelled = false;
	
	/**
	 * The Handler binds to the Looper of the constructing thread, so listener calls arrive on that
	 * thread; construct this where a Looper exists.
	 */
	public AudioRecorder(Context context, ReverbListener listener){
		this.context = context;
		this.listener = listener;
		handler = new ReverbHandler(this);
	}
	
	/**
	 * run checks this once per block, then stops and reports result 0.
	 */
	public final void cancel(){
		cancelled = true;
	}
	
	public final void start(int mode, String filePath){
		this.mode = mode;
		this.filePath = filePath;
		new Thread(this).start();
	}
	
	/**
	 * Only mode 8 reads these, handing them to AudioReverb.setParams, so set them before start.
	 */
	public final void setParams(int[] params1, int[] params2){
		this.paramsFirst = params1;
		this.paramsSecond = params2;
	}
	
	public final void run() {
		FileInputStream fis = null;
		FileOutputStream fos1 = null;
		try{
			int percnet = 0;
			
			File soundFile = new File(AppSession.effectAudioPath);
			if (soundFile.exists()) {
				soundFile.delete();
			}
			
			int bufferSize = 8192;
			
			inputBuffer = new byte[bufferSize];
			outputBuffer = new byte[bufferSize * 2];
			
			// Modes 1 to 8 each initialise AudioReverb and choose a preset, a stored parameter set
			// or the custom arrays; mode 0 copies the data unchanged.
			if (mode == 1) {
				AudioReverb.init(context, 1, 0, 1);
				AudioReverb.setStudioMode();
			}else if (mode == 2) {
				AudioReverb.init(context, 1, 0, 1);
				AudioReverb.setConcertMode();
			}else if(mode == 3){
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setBoyMode();
			}else if(mode == 4){
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setGirlMode();
			}else if (mode == 5) {
				AudioReverb.init(context, 1, 1, 1);
				int[][] params = EffectPresets.getReverbParams(context, 1);				
				AudioReverb.setParams(params[0], params[1]);	
			}else if (mode == 6) {
				AudioReverb.init(context, 1, 1, 1);
				int[][] params = EffectPresets.getReverbParams(context, 2);				
				AudioReverb.setParams(params[0], params[1]);	
			}else if (mode == 7) {
				AudioReverb.init(context, 1, 1, 1);
				int[][] params = EffectPresets.getReverbParams(context, 3);				
				AudioReverb.setParams(params[0], params[1]);	
			}else if (mode == 8) {
				AudioReverb.init(context, 1, 1, 1);
				AudioReverb.setParams(paramsFirst, paramsSecond);				
			}
				 
			File sourceFile = new File(FilePaths.sourceAudioPath);
			fis = new FileInputStream(sourceFile);
			
			fos1 = new FileOutputStream(soundFile);
			
			long totalCount = 0;

			long v = fis.available();
			
			while (true) {
				bytesRead = fis.read(inputBuffer, 0, bufferSize);
				if (bytesRead <= 0)	break;
				if (cancelled) break;
				// Only full 8192-byte blocks are written; a shorter read ends the loop before its
				// bytes are written.
				if (bytesRead < bufferSize) break;
				if(mode==0){			
					fos1.write(inputBuffer, 0, bytesRead);				
				}else{
					// The length goes in as a count of two-byte samples, 4096 for a full block,
					// and the returned count is doubled back to bytes, which the doubled
					// outputBuffer has room for.
					int temp =  AudioReverb.process(bytesRead/2, inputBuffer, outputBuffer); 
					fos1.write(outputBuffer, 0, temp*2);
				}
				totalCount += bytesRead;
			    // Percent of the size reported by available(), posted only when it rises: after 3
			    // blocks of an 81920-byte file, 24576*100/81920 = 30.
			    int factor = (int)(100 * totalCount / v);
			    if (factor > percnet) {
					percnet = factor;
					if (handler != null) {
						String temp = "";
						if (mode == 0) {
                            temp = AppUtils.getString(context,R.string.zztzyl)+percnet+"%";
						}else{
                            temp = AppUtils.getString(context,R.string.zzclyx)+percnet+"%" ;
						}
						handler.sendMessage(handler.obtainMessage(0, temp));
					}
				}
			} 
			
			if (mode != 0) {
				AudioReverb.destroy();				
			}
			// Message 1 carries 1 on normal completion and 0 when cancelled or failed.
			if (cancelled) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(1, 0));
				}
			}else if(handler != null){
				handler.sendMessage(handler.obtainMessage(1, 1));	
			}
		}catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1, 0));	
			}
		}finally{			
			if (fos1 != null) {
				try {
					fos1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
