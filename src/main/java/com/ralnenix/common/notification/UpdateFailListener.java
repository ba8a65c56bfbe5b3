package com.ralnenix.common.notification;

import com.ralnenix.karaoke.manager.ManagerListener;
import com.ralnenix.karaoke.utils.UiHandler;

final class UpdateFailListener implements ManagerListener {
	final UpdateScheduler scheduler;

	UpdateFailListener(UpdateScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public final void onNetworkChanged(boolean wifi, boolean others) {
		// When wifi comes back after a failed update, any pending message is dropped and message 1
		// is sent again.
		if (wifi && scheduler.updateFailed) {
			UiHandler.cancelPending();
			UiHandler.sendWithCallback(1, scheduler);
		}
	}
}
