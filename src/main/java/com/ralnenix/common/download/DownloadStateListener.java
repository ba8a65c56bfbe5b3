package com.ralnenix.common.download;

/**
 * 下载的监听
 */
public interface DownloadStateListener extends BaseDownloadListener {
	void onStop();
}
