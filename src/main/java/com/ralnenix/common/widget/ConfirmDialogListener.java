/*
 * A single no-argument callback invoked when a dialog action happens.
 */
package com.ralnenix.common.widget;

public interface ConfirmDialogListener {
	public void onAction();
}
