/*
 * States a play fragment tracks in order to choose what togglePlayPause does.
 */
package com.ralnenix.common.play;

public enum PlayState {
    Stopped,
    Playing,
    Paused
}
