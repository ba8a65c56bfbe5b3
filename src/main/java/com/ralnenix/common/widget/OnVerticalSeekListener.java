/*
 * Callback reporting a progress value together with the CornersVerSeekBar_horiz that produced it.
 */
package com.ralnenix.common.widget;

public interface OnVerticalSeekListener {
    public void onProgressChanged(int progress, CornersVerSeekBar_horiz seekBar);
}
