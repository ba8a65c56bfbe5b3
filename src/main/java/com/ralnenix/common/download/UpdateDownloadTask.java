/*
 * Streams the APK at service.apkUrl into service.getApkPath() on whichever thread runs it,
 * creating StoragePaths.cacheDir first if needed. It shares progress, lastPercent and cancelled
 * with the service. It posts to service.handler what 1 with the percent in arg1 and a size string
 * in obj, and what 0 when the stream ends. showDownloadComplete is called at that point.
 */
package com.ralnenix.common.download;

import android.os.Message;

import com.ralnenix.karaoke.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class UpdateDownloadTask implements Runnable {
	final UpdateService service;

	UpdateDownloadTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(service.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();

			File fileParentDir = new File(StoragePaths.cacheDir);
			if (!fileParentDir.exists()) {
				fileParentDir.mkdirs();
			}
			File file = new File(service.getApkPath());
			FileOutputStream fos = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int dataCount = 0;
			while (true) {
				int numRead = is.read(buffer);
				dataCount = dataCount + numRead;
				// Percent of getContentLength read so far; for example, with a length of 2048, one
				// full 1024-byte read gives (1024/2048)*100 = 50.
				service.progress = (int) (((float) dataCount / length) * 100);

				// 更新进度
				Message msg = service.handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = service.progress;
				// A message is sent only when progress has risen at least one point past
				// lastPercent, so small reads do not flood the handler.
				if (service.progress >= (service.lastPercent + 1)) {
					msg.obj = String.format("(%1$s/%2$s)", service.formatSize(msg.arg1),
							service.formatSize(msg.arg2));
					service.handler.sendMessage(msg);
					service.lastPercent = service.progress;
				}
				if (numRead <= 0) {
					// 下载完成
					service.handler.sendEmptyMessage(0);
					service.showDownloadComplete();
					break;
				}
				fos.write(buffer, 0, numRead);
				// Cancellation is checked only after the chunk just read has been written.
				if (service.cancelled) {
					break;
				}
			}

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
