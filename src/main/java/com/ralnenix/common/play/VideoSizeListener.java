/*
 * Receives the video's width and height as VideoPlayer gets them from MediaPlayer.
 */
package com.ralnenix.common.play;

public interface VideoSizeListener {
    void onVideoSize(int i, int i2);
}
