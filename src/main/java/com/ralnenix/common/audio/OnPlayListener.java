/*
 * Reverb callbacks: progress text, then a result (1 done, 0 cancelled or failed) with the output
 * path.
 */
package com.ralnenix.common.audio;

public abstract interface OnPlayListener
{
	public abstract void onReverbFinished(int result, String path);

	public abstract void onReverbProgress(String message);
}
