/*
 * Runs a native Combination job on a background thread and reports completion through
 * CombineHandler. start records the paths, creates the job and keeps its id, which every later
 * Combination call uses, then launches run. cancel sets the flag and stops the job by that id.
 */
package com.ralnenix.common.audiotask;

import android.content.Context;
import android.os.Handler;

import com.ralnenix.kalaok.Combination;

public final class VideoComposer implements Runnable {
	int status;
	
	boolean cancelled = false;
	/**Callback*/
	CombineListener listener;
	
	Handler handler;
	
	String inputPath;
	
	String secondaryPath;
	String outputPath;
	String title;
	int sampleRate;
	
	int combinationId;
	
	Context context;
	
	public VideoComposer(Context context,CombineListener listener){
		this.context = context;
		this.listener = listener;
		handler = new CombineHandler(this);
	}
	
	public final void cancel(){
		cancelled = true;
		Combination.AvCombinationStop(combinationId);
	}

	public final void start(String mainPath, String secondPath, String outputFile, int sampleRate, String fileName){
		inputPath = mainPath;
		secondaryPath = secondPath;
		outputPath = outputFile;
		this.sampleRate = sampleRate;
		status = 1;
		title = fileName;
		combinationId = Combination.create(
				mainPath,
				outputFile,
				secondPath,
				sampleRate,
				this.context);
		new Thread(this).start();
	}

	public final void run() {
		// Blocks until the job ends; success is posted only when not cancelled, and the job is
		// released either way.
		Combination.AvCombination(combinationId);
		if(!cancelled){
			handler.sendMessage(handler.obtainMessage(0, ""));
		}
		Combination.AvCombinationUnint(combinationId);
	}
}
