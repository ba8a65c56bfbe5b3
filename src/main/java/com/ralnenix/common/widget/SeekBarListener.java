/*
 * Callback reporting a progress value together with the CornersHorizontalSeekBar that produced it.
 */
package com.ralnenix.common.widget;

public interface SeekBarListener {
  public void onProgressChanged(int progress, CornersHorizontalSeekBar seekBar);
}
