package com.ralnenix.common.liveroom;

import com.ralnenix.common.live.ChatItemListener;

import java.util.ArrayList;

/**
 * Process-wide hub of the open live room: the room screen and the song pickers shown over it
 * register here, and the room's lists (audience menu, song rows) reach the room through it.
 */
public final class LiveRoomManager {

	private static LiveRoomManager instance = new LiveRoomManager();

	private ArrayList listeners = new ArrayList();

	public static LiveRoomManager getInstance() {
		return instance;
	}

	public final void register(Object listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void unregister(Object listener) {
		listeners.remove(listener);
	}

	/**
	 * Closes the screens stacked over the room (the song picker goes back to the room).
	 */
	public final void reset() {
		FragmentStack.getInstance().popAllFragments();
	}

	public final void showUserCard(int userId) {
		for (Object listener : new ArrayList(listeners)) {
			if (listener instanceof ChatItemListener)
				((ChatItemListener) listener).onMenuItemSelected(userId);
		}
	}

	public final void kickUser(int userId) {
		RenderManager.getInstance(null).setMode(userId);
	}

	/**
	 * Asks the room for the mic with the chosen song.
	 */
	public final void openAuction(int songId) {
		for (Object listener : new ArrayList(listeners)) {
			if (listener instanceof RoomMenuListener)
				((RoomMenuListener) listener).onMicRequest(songId);
		}
	}
}
