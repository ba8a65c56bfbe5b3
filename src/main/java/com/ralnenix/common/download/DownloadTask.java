/*
 * Fetches one URL with a single HTTP GET and writes the whole body to a file. It reports the
 * outcome through the owner controller's retryHandler: message 0 after a 200 response has been
 * saved, and message 1 for any other status or any exception.
 */
package com.ralnenix.common.download;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 下载任务Runnable
 */
final class DownloadTask implements Runnable {
	final DownloadController owner;
	final String url;
	final String path;

	DownloadTask(DownloadController controller, String url, String path) {
		this.owner = controller;
		this.url = url;
		this.path = path;
	}

	@Override
	public final void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				// The entire body is held in memory before the file is opened, and the file at
				// path is overwritten, not appended.
				byte[] bytes = EntityUtils.toByteArray(response.getEntity());
				FileOutputStream fos = new FileOutputStream(new File(path));
				fos.write(bytes);
				fos.flush();
				fos.close();
				owner.retryHandler.sendEmptyMessage(0);
			} else {
				owner.retryHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			owner.retryHandler.sendEmptyMessage(1);
		}
	}
}
