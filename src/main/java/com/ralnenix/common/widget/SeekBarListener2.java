package com.ralnenix.common.widget;

/**
 * Callback for a HorizontalSeekBar that reports when a seek starts and what the progress changes
 * to.
 */
public interface SeekBarListener2 {
    void onSeekChanged(HorizontalSeekBar seekBar, int progress);
    void onSeekStarted();
}
