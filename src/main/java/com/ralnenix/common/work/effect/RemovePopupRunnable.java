/*
 * Detaches the effect-editing popup from the dialog's panel once its hide animation has ended. It
 * does nothing if either is already gone. Clearing the field makes the next edit build a fresh
 * popup.
 */
package com.ralnenix.common.work.effect;

final class RemovePopupRunnable implements Runnable {

	final WorkDialog dialog;
	
	RemovePopupRunnable(WorkDialog dia) {
		dialog = dia;
	}

	@Override
	public final void run() {
		if(dialog.panel != null && dialog.popup != null) {
			dialog.panel.removeChild(dialog.popup);
			dialog.popup = null;
		}
	}
}
