/*
 * Callback reporting a new progress value from a HorizontalSeekBar_1.
 */
package com.ralnenix.common.widget;

public interface SeekListener {

    public void onProgressChanged(HorizontalSeekBar_1 seekbar, int progress);
}
