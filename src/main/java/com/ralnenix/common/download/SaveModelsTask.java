/*
 * Saves the first model's paths through DownloadDbHelper.updatePaths, then calls the service
 * listener's onStart and service.notifyChanged.
 */
package com.ralnenix.common.download;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.utils.BackgroundTask;

import java.util.ArrayList;

final class SaveModelsTask extends BackgroundTask {
	final DownloadService service;

	/**
	 * 更新或插入数据库
	 */
	private SaveModelsTask(DownloadService service) {
		this.service = service;
	}

	SaveModelsTask(DownloadService service, byte unused) {
		this(service);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// There is no try block here, so an empty array or params that are not a ProgramModel[]
		// throw.
		ProgramModel[] paramArray = (ProgramModel[]) params;

		DownloadDbHelper.updatePaths(paramArray[0]);
		return null;
	}

	@Override
	protected final void onPostExecute(Object params) {
		super.onPostExecute((ArrayList) params);

		// service.listener must be set before this runs, or this call throws.
		service.listener.onStart();

		service.notifyChanged();
	}
}
