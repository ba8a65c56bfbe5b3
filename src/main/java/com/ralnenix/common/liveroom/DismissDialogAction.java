/*
 * Confirm action that dismisses the fragment's loading dialog and then finishes the fragment's
 * activity with the transition animation.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class DismissDialogAction implements ConfirmAction {
	@Override
	public void onAction() {
		fragment.loadingDialog.dismiss();
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	DismissDialogAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
