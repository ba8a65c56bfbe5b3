/*
 * Click listener that shows page 0 of the fragment unless LoginActivity.startIfLoggedOut returns
 * true for its activity.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

import com.ralnenix.common.profile.LoginActivity;

final class LoginCheckListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		if (!LoginActivity.startIfLoggedOut(fragment.getActivity())) {
			fragment.showPage(0, null);
		}
	}

	LoginCheckListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
