/*
 * Callbacks that HeaderPanel calls when its follow or chat button is tapped.
 */
package com.ralnenix.common.profile;

public interface ProfileActions {
	void onFollow();

	void onUnfollow();

	void onChat();
	
	void onUnblock();
}
