/*
 * Deletes one model's database record through DownloadDbHelper.delete; only params[0] is used, and
 * params must be a ProgramModel[] at runtime for the cast in doInBackground.
 */
package com.ralnenix.common.download;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.BackgroundTask;

final class RemoveModelTask extends BackgroundTask {
	final DownloadService service;

	private RemoveModelTask(DownloadService service) {
		this.service = service;
	}

	RemoveModelTask(DownloadService service, byte unused) {
		this(service);
	}

	private ProgramModel deleteModel(ProgramModel... params) {
		// Any failure, including an empty params array, is caught and printed, and null is always
		// returned.
		try {
			DownloadDbHelper.delete(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.deleteModel((ProgramModel[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((ProgramModel) result);
		boolean busy = service.busy;
	}
}
