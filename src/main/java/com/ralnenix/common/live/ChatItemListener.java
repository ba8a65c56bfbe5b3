/*
 * Chat list callbacks: the user id behind a tapped avatar, or a tapped message entry.
 */
package com.ralnenix.common.live;

import com.ralnenix.kroom.model.PlaylistEntry;

public interface ChatItemListener {
	void onMenuItemSelected(int userId);
	void onMessageSelected(PlaylistEntry message);
}
