package com.ralnenix.common.liveroom;

/**
 * What the room's host activity asks of the room screen: its keys (menu, back, volume) and the
 * session controls.
 */
public interface RoomMenuListener {

	void showSeatMenu();

	void onMenuClicked();

	void onVolumeChanged(int micVolume);

	void onMicRequest(int nIndex);

	void onStopMic();

	void reconnectRoom();

	void showLoading(String text);
}
