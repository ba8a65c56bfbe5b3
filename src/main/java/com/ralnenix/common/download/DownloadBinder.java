/*
 * Lets a bound client, such as DownloadServiceConnection, cast the IBinder it receives and reach
 * the DownloadService instance directly.
 */
package com.ralnenix.common.download;

import android.os.Binder;

/**
 * DownloadService的bind
 */
public final class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public final DownloadService getService() {
		return service;
	}
}
