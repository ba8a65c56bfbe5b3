/*
 * Starts an UploadTask with the given arguments. Any task this loader started before is cancelled
 * first, and only the newest is held.
 */
package com.ralnenix.emoji.activity;

import android.app.Activity;
import android.os.Handler;

public final class GifLoader {
	Activity activity;
	Handler handler;
	private UploadTask task;

	public GifLoader(
			Handler paramHandler, Activity paramActivity) {
		this.handler = paramHandler;
		this.activity = paramActivity;
	}

	public final void execute(Object... paramArrayOfObject) {
		if (this.task != null) {
			this.task.cancelUpload();
			this.task = null;
		}
		this.task = new UploadTask(this);
		this.task.execute(paramArrayOfObject);
	}
}
