package com.ralnenix.common.me;

/**
 * Actions requested by the follow panel buttons; the panel decides which follow action to call
 * from its status.
 */
public interface FollowActionCallback {
	void onFollow();

	void onUnfollow();

	void onChat();
	
	void onUnblock();
}
