/*
 * Callback contract for the start, pause and cancel transitions of a download.
 */
package com.ralnenix.common.download;

public interface BaseDownloadListener {
	void onDownloadStart();

	void onDownloadPause();

	void onDownloadCancel();
}
