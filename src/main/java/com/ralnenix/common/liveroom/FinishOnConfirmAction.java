/*
 * Confirm action whose only step is finishing the fragment's activity with the transition
 * animation.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class FinishOnConfirmAction implements ConfirmAction {
	@Override
	public void onAction() {
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	FinishOnConfirmAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
