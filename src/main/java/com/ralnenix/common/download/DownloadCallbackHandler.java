/*
 * Turns a handler message into a completion callback: what 0 reports the stored path to the
 * controller's listener, while other codes and a null listener are ignored.
 */
package com.ralnenix.common.download;

import android.os.Handler;
import android.os.Message;

/**
 * 下载完成后的handler
 *
 */
final class DownloadCallbackHandler extends Handler {
	final DownloadController owner;
	final String url;
	final String path;

	DownloadCallbackHandler(DownloadController controller, String url, String path) {
		this.owner = controller;
		this.url = url;
		this.path = path;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.listener == null) {
			return;
		}
		if (msg.what == 0) {
			owner.listener.onDownloadComplete(path);
		}
	}
}
