package com.ralnenix.common.upload;

import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Consumer-side callbacks. UploadListenerBase passes errors here as a display string.
 */
public interface UploadListener {
	void onProgress(long progress);
	void onResponse(Object object);
	void onError(String message);
	void onResult(JsonWrapper json);
	void onRangeProgress(long low,long high);
	void onMessage(String stmeid);
	/** Not onStart: the listener is a Fragment, whose onStart is its lifecycle. */
	void showCheckingDialog();
}
