/*
 * Gets progress text, failure, and completion with the recorder's fileName.
 */
package com.ralnenix.common.audiotask;

public interface MergeListener {
	public void onError();
	public void onProgress(String message);
	public void onComplete(String title);
}
