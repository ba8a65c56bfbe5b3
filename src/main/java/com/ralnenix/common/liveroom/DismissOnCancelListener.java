/*
 * Cancel listener that dismisses the fragment's loading dialog and then finishes the fragment's
 * activity with an animation.
 */
package com.ralnenix.common.liveroom;

import android.content.DialogInterface;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		// The cancelled dialog passed in is ignored; the fragment's loadingDialog is the one
		// dismissed.
		fragment.loadingDialog.dismiss();
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}

	DismissOnCancelListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
