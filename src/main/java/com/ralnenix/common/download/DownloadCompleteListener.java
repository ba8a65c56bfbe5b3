/*
 * Receives the local file path of a download once it completes.
 */
package com.ralnenix.common.download;

/**
 * 下载完成的回调
 */
public interface DownloadCompleteListener {
	void onDownloadComplete(String path);
}
