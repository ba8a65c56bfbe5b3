/*
 * Applies update messages to the service's notification and lifecycle. what 1 refreshes the
 * progress views, or at 100 or more stops the service; what 0 installs the APK and clears download
 * state; what 2 removes the notification. Codes 3 and 4 forward to static calls on f with the
 * application context, and other codes do nothing.
 */
package com.ralnenix.common.download;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.ralnenix.kalaok.R;

final class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				int progress = msg.arg1;
				if (progress < 100) {
					RemoteViews contentView = service.notificationBuilder.getNotification().contentView;
					contentView.setTextViewText(R.id.tv_progress, progress + "%");
					contentView.setTextViewText(R.id.txt_progress, (String) msg.obj);
					contentView.setProgressBar(R.id.progressbar, 100, progress, false);
				} else {
					System.out.println("下载完毕!!!!!!!!!!!");
					service.stopSelf();
				}
				// Runs for both progress branches and reposts notification id 0, the same id that
				// case 2 cancels.
				service.notificationManager.notify(0, service.notificationBuilder.getNotification());
				break;
			case 0:
				service.installApk();
				service.clearDownloadState();
				break;
			case 2:
				service.notificationManager.cancel(0);
				break;
			case 3:
				com.talmetec.f.setDebugMode(false);
				com.talmetec.f.disableActivityTracking();
				com.talmetec.f.enableCrashReport();
				com.talmetec.f.enableOnlineConfig();
				com.talmetec.f.updateOnlineConfig(service.getApplicationContext());
				com.talmetec.f.onEvent(service.getApplicationContext(), "APP_START");
				com.talmetec.f.onPause(service.getApplicationContext());
				break;
			case 4:
				com.talmetec.f.onResume(service.getApplicationContext());
				break;
		}
	}
}
