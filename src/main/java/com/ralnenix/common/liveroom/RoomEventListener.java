/*
 * Callbacks that EventDispatcher calls for events, text events, errors and warnings.
 */
package com.ralnenix.common.liveroom;

public interface RoomEventListener {
	void onEvent(int evt);

	void onEventText(int evt, String param);

	void onError(int errCode);

	void onWarning(int warning);
}
