/*
 * result is 1 on success, 0 on cancel or error.
 */
package com.ralnenix.common.audiotask;

public interface ReverbListener {
	public void onFinished(int result, String filePath);
	public void onProgress(String message);
}
