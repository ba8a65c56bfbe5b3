/*
 * Receives the main input path and title once a combination finishes uncancelled.
 */
package com.ralnenix.common.audiotask;

public interface CombineListener {
	public void onCombined(String filePath, String fileName);
}
