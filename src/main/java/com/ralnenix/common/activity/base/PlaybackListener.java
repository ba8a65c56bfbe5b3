/*
 * Adds onSettings, fired by PlaybackTitleBar's save button, to TitleBarBackListener.
 */
package com.ralnenix.common.activity.base;

public interface PlaybackListener extends TitleBarBackListener {

	public void onSettings();

}
