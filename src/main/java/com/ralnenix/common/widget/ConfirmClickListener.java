/*
 * Confirm-button handler for ConfirmDialog. It runs the confirm callback if set and leaves the
 * dialog open.
 */
package com.ralnenix.common.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	ConfirmClickListener(ConfirmDialog paramConfirmDialog) {
		this.dialog = paramConfirmDialog;
	}

	public final void onClick(View paramView) {
		if (this.dialog.confirmCallback != null) {
			this.dialog.confirmCallback.onAction();
		}
	}
}
