/*
 * Maps the chosen song-selection item onto RoomInfoFragment2. Items 0, 1 and 2 store the same
 * number in selectSong and show the matching label in selectSongView.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

import com.ralnenix.kalaok.R;

final class ModeSelectListener implements ItemClickListener {
	final  RoomInfoFragment2 fragment;

	ModeSelectListener(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final int item) {
		// Set for every item, including an index outside 0–2 that changes nothing else.
		fragment.infoChanged = true;
		if (item == 0) {
			fragment.selectSong = 0;
			fragment.selectSongView.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_yxsyrpm));
		} else if (item == 1) {
			fragment.selectSong = (1);
			fragment.selectSongView.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_zyxwpm));
		}else if (item == 2) {
			fragment.selectSong = (2);
			fragment.selectSongView.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_zyxwgzdrpm));
		}
	}
}
