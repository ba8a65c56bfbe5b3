/*
 * Confirm action that finishes the fragment's activity, first starting MainActivity when the
 * launching intent's "from" extra is "web".
 */
package com.ralnenix.common.liveroom;

import android.content.Intent;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class ReturnToWebAction implements ConfirmAction {
	@Override
	public void onAction() {
		String back = fragment.getActivity().getIntent().getStringExtra("from");

		// Calling equals on the constant means a missing extra, which is null, just skips
		// MainActivity.
		if ("web".equals(back)) {
			Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
			fragment.startActivity(intent);
		}

		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	ReturnToWebAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
