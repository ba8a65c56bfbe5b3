/*
 * Cancel handler for the room-password dialog. It does nothing, so entryLimit and roomPassword
 * keep their earlier values.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class PasswordCancelListener implements ConfirmAction {
	final  com.ralnenix.common.live.JoinOptionListener owner;

	PasswordCancelListener(JoinOptionListener joinOptionListener) {
		this.owner = joinOptionListener;
	}

	@Override
	public final void onAction() {
	}
}
