/*
 * Click listener that toggles the mic queue panel and the optional song panel together, hiding
 * both when the queue panel is visible and showing both otherwise.
 */
package com.ralnenix.common.liveroom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralnenix.kalaok.R;

final class ToolbarToggleListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		// Any pending auto-hide is cancelled first, so it cannot hide the panels right after this
		// toggle.
		fragment.handler.removeCallbacks(fragment.autoHideRunnable);

		// 0 is View.VISIBLE; any other visibility counts as hidden, so the panels are shown.
		if (fragment.micQueuePanel.getVisibility() == 0) {
			fragment.micQueuePanel.slideOut();
			if (fragment.songPanel != null) {
				fragment.songPanel.hideWithAnimation();
			}
		} else {
			fragment.micQueuePanel.slideIn();
			if (fragment.songPanel != null) {
				// slide the song panel in from the bottom
				fragment.songPanel.setVisibility(0);
				Animation animation = AnimationUtils.loadAnimation(fragment.songPanel.getContext(), R.anim.bottom_in);
				// This overrides the duration in the animation resource and fixes it at 500 ms.
				animation.setDuration(500L);
				fragment.songPanel.startAnimation(animation);
			}
		}
	}

	ToolbarToggleListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
