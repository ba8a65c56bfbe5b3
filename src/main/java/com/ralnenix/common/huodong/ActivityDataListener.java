package com.ralnenix.common.huodong;

/**
 * A screen that shows activity data and registers with ActivityEventHub while it lives.
 */
public interface ActivityDataListener {

	void refresh();
}
