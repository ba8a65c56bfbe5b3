/*
 * Runs when the slide-out delay ends and closes the dialog through dismissNow, unless it is
 * already closed.
 */
package com.ralnenix.common.work.effect;

final class DismissRunnable implements Runnable {

	final WorkDialog dialog;
	
	DismissRunnable(WorkDialog dia) {
		dialog = dia;
	}

	@Override
	public final void run() {
		if(dialog.isShowing())dialog.dismissNow();
	}
}
