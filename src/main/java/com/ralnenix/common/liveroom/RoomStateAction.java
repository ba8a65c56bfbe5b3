/*
 * When the keyboard hides, this hides the input, clears the input box's text and tag, and resets
 * its hint to match the current page.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class RoomStateAction implements KeyboardHiddenCallback {

	@Override
	public void onKeyboardHidden() {
		LiveRoomFragment.hideInput(fragment);

		fragment.inputBox.setTag(null);
		fragment.inputBox.setInputText("");

		// Page 1 gets the live_qiaoqiaos hint and every other page gets live_duidajiashuo, the
		// same rule SpeakPermissionListener uses on a tab change.
		if (fragment.pageIndex == 1)
			fragment.inputBox.setInputHint(AppUtils.getString2(fragment.getActivity(), R.string.live_qiaoqiaos));
		else
			fragment.inputBox.setInputHint( AppUtils.getString2(fragment.getActivity(),R.string.live_duidajiashuo));
	}

	RoomStateAction(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
