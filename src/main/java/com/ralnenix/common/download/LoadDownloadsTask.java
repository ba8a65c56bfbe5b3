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
		service.models = service.dbHelper.loadModels();
		ArrayList<ProgramModel> filteredModels = service.filterModels(service.models);
		DownloadDbHelper.saveModels(filteredModels);
		return service.models;
	}

	@Override
	protected final void onPostExecute(Object result) {
		service.onDownloadsLoaded();
	}
}
