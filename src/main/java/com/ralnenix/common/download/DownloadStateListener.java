package com.ralnenix.common.download;

/**
 * 下载的监听
 */
public interface DownloadStateListener extends BaseDownloadListener {
	/**
	 * A song finished downloading (MainActivity marks the K-song tab).
	 */
	void onSongOrdered();
}
