/*
 * Single no-argument callback that BaseSheet fires when the sheet is cancelled.
 */
package com.ralnenix.common.dialog;

public interface ActionListener {
	public void onAction();
}
