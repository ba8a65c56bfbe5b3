/*
 * Do-nothing ConfirmAction passed as the unbind dialog's second action, so that choice changes no
 * binding.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class EmptyConfirmListener implements ConfirmAction {
	final ShareBindFragment owner;

	EmptyConfirmListener(ShareBindFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public final void onAction() {
	}
}
