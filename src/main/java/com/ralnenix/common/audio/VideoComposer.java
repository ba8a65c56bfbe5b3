/*
 * Runs a media combination through the Combination library on a background thread and reports back
 * through CombineHandler. start records the paths, trim start, duration and tag, and calls create
 * on the calling thread. It then starts run, which performs avCombination, sends message 0 unless
 * cancel was called, and destroys the combination. cancel sets stopped and stops the combination,
 * so no onCombined call follows.
 */
package com.ralnenix.common.audio;

import android.content.Context;
import android.os.Handler;

import com.ralnenix.libs.Combination;

public final class VideoComposer implements Runnable
{
	String firstPath;
	String secondPath;
	boolean stopped = false;
	String thirdPath;
	String tag;

	Handler handler;
	Combination combination;
	Context context;
	int duration;
	OnDialogListener callback;
	int trimStart;

	public VideoComposer(Context context, OnDialogListener callback)
	{
		this.context = context;
		this.callback = callback;
		combination = new Combination();
		handler = new CombineHandler(this);
	}

	public final void cancel()
	{
		this.stopped = true;
		if (this.combination != null)
			this.combination.stop();
	}

	public final void start(String firstPath, String thirdPath, String secondPath, int trimStart, int duration, String tag)
	{
		this.firstPath = firstPath;
		this.thirdPath = thirdPath;
		this.secondPath = secondPath;
		this.trimStart = trimStart;
		this.duration = duration;
		this.tag = tag;
		// create receives secondPath before thirdPath, the reverse of the parameter order in
		// start.
		if (this.combination != null)
			this.combination.create(firstPath, secondPath, thirdPath, trimStart, 0, duration, this.context);
		new Thread(this).start();
	}

	@Override
	public final void run()
	{
		if (this.combination != null)
			this.combination.avCombination(new CombineListener(this));
		if (!this.stopped)
			this.handler.sendMessage(this.handler.obtainMessage(0, ""));
		if (this.combination != null)
			this.combination.destroy();
	}
}
