/*
 * Maps a tapped menu index to an action for the current room, picking the menu from the room's
 * group state. Membership values 2 and 3 are checked first, then group rooms, then ordinary rooms.
 * Each branch returns, so an index acts only in the first branch that matches. Screens opened here
 * are added over the activity with AppUtils.addFragmentWithAnim.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.common.live.RoomInfoFragment;
import com.ralnenix.common.live.RoomInfoFragment2;
import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.kroom.model.RoomInfo;

final class MessageActionHandler implements ItemClickListener {
	@Override
	public void onItemClick(int index) {
		RoomInfo room = fragment.roomManager.getRoomInfo();
		// Membership 2 or 3 wins even in a group room: index 0 opens a message detail screen and
		// index 1 loads the group info.
		if (room.getIsInGroup() == 3 || room.getIsInGroup() == 2) {
			if (index == 0) {
				MsgDetailActivity.start(fragment.getActivity(), 52902866, AppUtils.getString2(fragment.getActivity(), R.string.live_tlkgkh));
			} else if (index == 1) {
				fragment.roomManager.loadGroupInfo(room.getGroupId());
			}

			return;
		}

		// In a group room only membership 0 and 1 have actions; any other value reaches the return
		// and nothing happens.
		if (fragment.roomManager.getRoomInfo().getIsGroupRoom() == 1) {
			if (room.getIsInGroup() == 0) {
				if (index == 0) {
					fragment.roomManager.applyGroup(room.getGroupId());
				} else if (index == 1) {
					fragment.roomManager.loadGroupInfo(room.getGroupId());
				}
			}

			else if (room.getIsInGroup() == 1) {
				if (index == 0) {
					MsgDetailActivity.start(fragment.getActivity(), 52902866, AppUtils.getString2(fragment.getActivity(), R.string.live_tlkgkh));
				} else if (index == 1) {
					fragment.roomManager.loadGroupInfo(room.getGroupId());
				}
			}

			return;
		}

		if (index == 0) {
			// Only a logged-in user whose id equals creatorId gets RoomInfoFragment2, whose
			// RoomInfoCallback writes the returned name into the header title; everyone else gets
			// RoomInfoFragment.
			if (AppSettings.login && AppSettings.settingsModel.getUserId() == fragment.roomManager.getRoomInfo().creatorId) {
				fragment.playerView = RoomInfoFragment2.newInstance(fragment.roomManager.getRoomInfo().getRoomId());
				fragment.playerView.setListener(new RoomInfoCallback(this));
				AppUtils.addFragmentWithAnim(fragment.getActivity(), false, fragment.playerView);
			} else {
				RoomInfoFragment fragment = RoomInfoFragment.newInstance(this.fragment.roomManager.getRoomInfo().getRoomId());
				AppUtils.addFragmentWithAnim(this.fragment.getActivity(), false, fragment);
			}
		} else if (index == 1) {
			// Indices 1 and 2 open the same rank screen with tab argument 0 and 1; any other index
			// does nothing.
			RankTabFragment fragment = RankTabFragment.newInstance(this.fragment.roomManager.getRoomInfo().getRoomId(),0);
			AppUtils.addFragmentWithAnim(this.fragment.getActivity(), false, fragment);
		} else if (index == 2) {
			RankTabFragment fragment = RankTabFragment.newInstance(this.fragment.roomManager.getRoomInfo().getRoomId(),1);
			AppUtils.addFragmentWithAnim(this.fragment.getActivity(), false, fragment);
		}
	}

	MessageActionHandler(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
