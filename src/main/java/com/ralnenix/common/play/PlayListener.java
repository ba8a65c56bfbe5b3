/*
 * Callbacks a PlayController sends to its UI; VideoPlayer reports progress and duration to them in
 * milliseconds, as MediaPlayer gives them.
 */
package com.ralnenix.common.play;

public interface PlayListener {
    void onCompleted();
    void onDurationChanged(int dur);
    void onLoadingChanged(boolean loading);
    void onPaused();
    void onPlaying();
    void onProgress(int position);
    void onSourceChanged(MediaSource source);
    void onStopped();
}
