/*
 * Confirm action that finishes the fragment's activity with the transition animation and does
 * nothing else.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class FinishActivityAction implements ConfirmAction {
	@Override
	public void onAction() {
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	FinishActivityAction(LiveRoomFragment fragment) {
		this.fragment = fragment;
	}

	final LiveRoomFragment fragment;
}
