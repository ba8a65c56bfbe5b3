/*
 * Receives true when a wired headset is plugged in and false otherwise.
 */
package com.ralnenix.common.play.karaoke;

public interface HeadsetListener {
    void onHeadsetChanged(boolean connected);
}
