/*
 * Process-wide singleton that passes each event, text event, error and warning to every registered
 * RoomEventListener in the order they were added.
 */
package com.ralnenix.common.liveroom;

import java.util.ArrayList;

public final class EventDispatcher {
	/**
	 * Duplicates are allowed, so a listener added twice gets each event twice, and removeListener
	 * drops only its first occurrence.
	 */
	ArrayList<RoomEventListener> listeners = new ArrayList<>();

	private EventDispatcher() {
	}

	private static EventDispatcher dispatcher = new EventDispatcher();

	public static EventDispatcher getInstance() {
		return dispatcher;
	}

	public final void dispatchEvent(int evt) {
		// A listener must not add or remove listeners while a dispatch runs, because the for-each
		// loop over the ArrayList would then throw ConcurrentModificationException.
		for (RoomEventListener listener : listeners) {
			listener.onEvent(evt);
		}
	}

	public final void dispatchEventText(int evt, String param) {
		for (RoomEventListener listener : listeners) {
			listener.onEventText(evt, param);
		}
	}

	public final void addListener(RoomEventListener listener) {
		listeners.add(listener);
	}

	public final void dispatchError(int evt) {
		for (RoomEventListener listener : listeners) {
			listener.onError(evt);
		}
	}

	public final void removeListener(RoomEventListener listener) {
		listeners.remove(listener);
	}

	public final void dispatchWarning(int evt) {
		for (RoomEventListener listener : listeners) {
			listener.onWarning(evt);
		}
	}
}
