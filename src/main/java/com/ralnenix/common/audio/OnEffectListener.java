/*
 * Callbacks for encoding progress text, for failure, and for completion with the result path.
 */
package com.ralnenix.common.audio;

public abstract interface OnEffectListener
{
	public abstract void onError();

	public abstract void onFinished(String path);

	public abstract void onProgress(String message);
}
