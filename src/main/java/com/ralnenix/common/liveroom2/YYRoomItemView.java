package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.common.live.SearchRoomItemView;

/**
 * Row of the YY room list: the room's picture, the singer's nick and the audience count (a
 * LiveRoomInfo).
 */
final class YYRoomItemView extends SearchRoomItemView {

	YYRoomItemView(Context context) {
		super(context);
	}

	@Override
	protected void bindRoom(Object object) {
		LiveRoomInfo room = (LiveRoomInfo) object;
		showRoom(room.getSingerNick(), room.getUsers(), room.getLoadUrl());
	}
}
