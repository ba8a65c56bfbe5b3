/*
 * Audio focus callback. On pause it detaches the fragment from room UI callbacks and stops the
 * render engine; on resume it reattaches the fragment and sets the current room again.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;

import com.ralnenix.karaoke.manager.AudioFocusCallback;
import com.ralnenix.kroom.engine.RoomProxyCallBack;

final class RoomLifecycleListener implements AudioFocusCallback {
	@Override
	public void pause() {
		RoomProxyCallBack.removeUICallBack(fragment);
		RenderManager.getInstance((Context) null).stopEngine();
	}

	@Override
	public void resume() {
		RoomProxyCallBack.addUICallBack(fragment);
		// Any exception from setting the room is swallowed, so resume never passes on a failure.
		try {
			fragment.roomManager.setRoom(fragment.roomManager.getRoom());
		} catch (Exception e) {
		}
	}

	RoomLifecycleListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
