/*
 * Runs one countdown tick for TimedConfirmDialog. Each run takes 100 ms off remainingMillis,
 * writes the whole seconds left into the message, and reposts itself after 100 ms. When under one
 * second remains, it dismisses the dialog and runs the cancel action instead.
 */
package com.ralnenix.common.widget;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class CountdownTask implements Runnable {
	final TimedConfirmDialog dialog;

	CountdownTask(TimedConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.remainingMillis -= 100;

		// Integer division truncates. For example, 14900 ms shows 14, and 900 ms gives 0, which
		// ends the countdown: 141 ticks from the initial 15000.
		int secondsLeft = dialog.remainingMillis / 1000;
		if (secondsLeft <= 0) {
			dialog.dismiss();
			if (dialog.cancelListener != null)
				dialog.cancelListener.onAction();
			return;
		}

		dialog.setMessage(String.format(AppUtils.getString2(dialog.activity, R.string.live_mgzdfq),
				secondsLeft));
		dialog.handler.postDelayed(dialog.tickTask, 100);
	}
}
