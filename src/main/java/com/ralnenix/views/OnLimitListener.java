/*
 * Notified after inserted text was removed for exceeding EmojiEditText's weight limit.
 */
package com.ralnenix.views;

public interface OnLimitListener {
	void onLimitReached();
}
