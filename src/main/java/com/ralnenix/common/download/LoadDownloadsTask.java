/*
 * Restores the download list: doInBackground loads models through DownloadDbHelper into
 * service.programList, passes them through service.requeueFailed, and resets state for the models
 * it returns. onPostExecute ignores its result and calls service.onDownloadsLoaded.
 */
package com.ralnenix.common.download;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.BackgroundTask;

import java.util.ArrayList;

final class LoadDownloadsTask extends BackgroundTask {
	final DownloadService service;

	LoadDownloadsTask(DownloadService service) {
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		service.programList = DownloadDbHelper.createOriginalTable();
		ArrayList<ProgramModel> filteredModels = service.requeueFailed(service.programList);
		DownloadDbHelper.resetState(filteredModels);
		return service.programList;
	}

	@Override
	protected final void onPostExecute(Object result) {
		service.onDownloadsLoaded();
	}
}
