/*
 * Callbacks through which an update download reports its lifecycle changes.
 */
package com.ralnenix.common.download;

/**
 * 更新的回调
 */
public interface UpdateCallback {
	void onStart();

	void onPause();

	void onResume();

	void onCancel();

	void onFinish();
}
