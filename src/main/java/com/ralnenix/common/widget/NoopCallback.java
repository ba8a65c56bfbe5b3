/*
 * A confirm action that does nothing, passed as the second callback of the invite confirmation.
 */
package com.ralnenix.common.widget;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class NoopCallback implements ConfirmAction {

	final ChoiceDialog owner;

	NoopCallback(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction() {
	}
}
