/*
 * Cancelling the voice-download wait dialog dismisses it and cancels the task with interruption.
 */
package com.ralnenix.common.dialog;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final VoiceDownloadTask task;

	DownloadCancelListener(VoiceDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.manager.loadingDialog.dismiss();
		task.cancel(true);
	}
}
