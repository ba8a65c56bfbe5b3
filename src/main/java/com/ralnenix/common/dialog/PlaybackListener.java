/*
 * PlayerCallback fires onStart once prepared and onComplete at the end.
 */
package com.ralnenix.common.dialog;

/**
 * 播放事件监听
 *
 */
public interface PlaybackListener {

	public void onStart();
 
    public void onStop();
 
    public void onComplete();
 
    public void onRelease();
}
