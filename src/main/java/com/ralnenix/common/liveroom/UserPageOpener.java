package com.ralnenix.common.liveroom;

/**
 * Opens a room user's card from the room's lists (audience rows).
 */
public final class UserPageOpener {

	private static UserPageOpener instance = new UserPageOpener();

	public static UserPageOpener getInstance() {
		return instance;
	}

	public final void openUserPage(int userId) {
		LiveRoomManager.getInstance().showUserCard(userId);
	}
}
