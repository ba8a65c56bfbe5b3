/*
 * Callback that takes a JsonWrapper of songs and a boolean add flag.
 */
package com.ralnenix.common.ui.list;

import com.ralnenix.karaoke.utils.JsonWrapper;

public interface CountCallback{
	void onSongSelected(JsonWrapper songs, boolean add);
}
