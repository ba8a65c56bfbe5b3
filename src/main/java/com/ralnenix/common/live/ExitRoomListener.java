/*
 * Confirm action for leaving the room-info screen. It clears the fragment's unsaved-change flag,
 * then either finishes the hosting activity with an animation or removes the top fragment from the
 * shared fragment stack.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.FragmentStack;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class ExitRoomListener implements ConfirmAction {
	final  RoomInfoFragment2 fragment;

	ExitRoomListener(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		// Cleared first, so the screen counts as unchanged whichever way it closes.
		fragment.infoChanged = false;
		if (fragment.getActivity() instanceof LiveRoomInfoActivity) {
			ActivityTransition.finishWithAnimation(fragment.getActivity());
		} else {
			fragment.getActivity();
			// Used when the fragment sits inside some other activity, so only the fragment is
			// removed and that activity stays open.
			FragmentStack.getInstance().popTopFragment();
		}
	}
}
