/*
 * Callback for a finished combine, given the output path and the caller's tag.
 */
package com.ralnenix.common.audio;

public interface OnDialogListener
{
	void onCombined(String path, String tag);
}
