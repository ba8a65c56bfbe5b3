/*
 * Wires a DownloadController to DownloadService. On connect it unwraps the DownloadBinder,
 * registers the controller as the service's listener and sets bound; on disconnect it drops the
 * reference and clears bound.
 */
package com.ralnenix.common.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DownloadServiceConnection implements ServiceConnection {
	final DownloadController owner;

	DownloadServiceConnection(DownloadController controller) {
		this.owner = controller;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast fails unless the bound service returns a DownloadBinder.
		owner.service = ((DownloadBinder) service).getService();
		owner.service.setListener(owner);
		owner.bound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.service = null;
		owner.bound = false;
	}
}
