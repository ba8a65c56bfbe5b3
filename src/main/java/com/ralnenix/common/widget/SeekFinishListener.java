/*
 * Callback that reports a selected index when seeking finishes.
 */
package com.ralnenix.common.widget;

public interface SeekFinishListener {
	public void onIndexSelected(int currentIndex);
}
