/*
 * Tab listener that switches the view pager to the chosen page and sets the matching input hint.
 * Choosing tab 1 also resets giftIndex to 0.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.common.live.TabSelectListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class SpeakPermissionListener implements TabSelectListener {
	@Override
	public void onTabSelected(int index) {
		fragment.viewPager.selectPage(index);

		if (index == 1) {
			// The reset runs before setBadgeCount, so the tab badge shows 0.
			fragment.giftIndex = 0;
			fragment.tabBar.setBadgeCount(fragment.giftIndex);

			fragment.inputBox.setInputHint(AppUtils.getString2(fragment.getActivity(), R.string.live_qiaoqiaos));
		} else {
			fragment.inputBox.setInputHint(AppUtils.getString2(fragment.getActivity(), R.string.live_duidajiashuo));
		}
	}

	SpeakPermissionListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
