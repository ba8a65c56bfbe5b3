package com.ralnenix.common.download;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.BaseAsyncTask;

import java.util.ArrayList;

final class LoadDownloadsTask extends BaseAsyncTask {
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
