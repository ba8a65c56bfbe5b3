/*
 * Posted by LoadingDialog.show; when run, it starts the dialog's animation at once if one was
 * given.
 */
package com.calmeto.android.common.view;

final class StartAnimationRunnable
implements Runnable {
	final LoadingDialog dialog;

	StartAnimationRunnable(LoadingDialog loadingDialog) {
		super();
		dialog = loadingDialog;
	}

	@Override
	public final void run() {
		if (dialog.animation != null) {
			dialog.animation.startNow();
		}
	}
}
