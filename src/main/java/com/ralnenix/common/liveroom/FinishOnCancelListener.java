/*
 * Dialog cancel listener that ignores the dialog and finishes the fragment's activity with the
 * transition animation.
 */
package com.ralnenix.common.liveroom;

import android.content.DialogInterface;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	FinishOnCancelListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
