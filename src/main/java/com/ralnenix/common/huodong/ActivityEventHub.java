package com.ralnenix.common.huodong;

import java.util.ArrayList;

/**
 * Holds the screens that show activity data (MainActivity, activity home pages) while they live.
 */
public final class ActivityEventHub {

	static ActivityEventHub THIS;

	public static synchronized ActivityEventHub getInstance() {
		if (THIS == null) {
			THIS = new ActivityEventHub();
		}
		return THIS;
	}

	public static ActivityEventHub defaultHub() {
		return getInstance();
	}

	ArrayList list = new ArrayList();

	public void register(ActivityDataListener listener) {
		list.add(listener);
	}

	public void unregister(ActivityDataListener listener) {
		list.remove(listener);
	}

	/** Tells each registered screen to refresh (MainActivity opens its K-song tab). */
	public void clear() {
		for (Object listener : new ArrayList(list)) {
			((ActivityDataListener) listener).refresh();
		}
	}
}
