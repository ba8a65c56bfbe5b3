/*
 * Confirm action that only finishes the fragment's activity with the transition animation, leaving
 * any dialogs untouched.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class ExitOnConfirmAction implements ConfirmAction {
	@Override
	public void onAction() {
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	ExitOnConfirmAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
