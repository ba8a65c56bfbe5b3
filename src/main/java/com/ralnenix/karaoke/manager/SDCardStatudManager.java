/*
 * Reacts to storage media broadcasts. A mount, removal, unmount, bad removal or eject stops
 * DownloadService, starts NotificationService and ends the process through stopDownloadsAndExit.
 * Scanner start, scanner finish and USB sharing only show a toast. Any other action shows a toast
 * that includes the action name.
 */
package com.ralnenix.karaoke.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.notification.NotificationService;
import com.ralnenix.karaoke.utils.AppLogger;

public class SDCardStatudManager extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();// 获取动作
		// A successful mount also ends the process, just as a removal does.
		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {// 已经开始挂载
			Toast.makeText(context, "我的卡已经成功挂载", Toast.LENGTH_SHORT).show();
			stopDownloadsAndExit(context);
		} else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
				|| action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
				|| action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
			Toast.makeText(context, "我的各种未挂载状态", Toast.LENGTH_SHORT).show();
			AppLogger.log("----------------------------:");
			stopDownloadsAndExit(context);
		} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			Toast.makeText(context, "开始扫描...", Toast.LENGTH_SHORT).show();
		} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			Toast.makeText(context, "扫描完成...", Toast.LENGTH_SHORT).show();
		} else if (action.equals(Intent.ACTION_MEDIA_SHARED)) {
			Toast.makeText(context, " USB 大容量存储被共享...", Toast.LENGTH_SHORT)
					.show();
		} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			// An eject logs and exits without showing a toast, unlike the removal branch.
			AppLogger.log("----------------------------:");
			stopDownloadsAndExit(context);
		} else {
			// The raw action string is added to the text, so an unexpected broadcast is visible on
			// screen.
			Toast.makeText(context, "其他状态..." + action, Toast.LENGTH_SHORT)
					.show();
		}
		
	}

	/**
	 * For a card mounted or taken away (including eject): stops the download service, starts the
	 * notification service, then ends the process.
	 */
	private static void stopDownloadsAndExit(Context context) {
		Intent intent1d = new Intent(context, DownloadService.class);
		context.stopService(intent1d);

		Intent intent2d = new Intent(context, NotificationService.class);
		context.startService(intent2d);
		// System.exit runs right after the two service calls, so no code after it in onReceive or
		// elsewhere in the process gets to run.
		System.exit(0);
	}
}
