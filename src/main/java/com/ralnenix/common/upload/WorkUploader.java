package com.ralnenix.common.upload;

import android.content.Context;

import com.ralnenix.common.work.WorkModel;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.File;

/**
 * Uploads one saved work's file through its UploadEngine and reports to the UploadListener: the
 * file size first (onProgress), then the bytes sent (onRangeProgress), then the server's answer
 * (onResponse).
 */
public final class WorkUploader extends UploadListenerBase {
	long total;

	public WorkUploader(Context context) {
		super(context);
	}

	public final void upload(WorkModel work) {
		total = new File(work.path).length();
		listener.onProgress(total);
		engine.setUploadTarget(work.path, work.type).start();
	}

	public final void cancel() {
		engine.cancel();
	}

	@Override
	public void onProgress(long progress) {
		listener.onRangeProgress(progress, total);
	}

	@Override
	public void onSuccess(String uType, String resultJson) {
		listener.onResponse(new JsonWrapper(resultJson));
	}
}
