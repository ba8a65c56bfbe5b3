/*
 * Holds only a final reference to a LiveRoomFragment and has no behavior.
 */
package com.ralnenix.common.liveroom;

final class RoomHolder {
	RoomHolder(LiveRoomFragment liveRoomFragment) {
		fragment = liveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
