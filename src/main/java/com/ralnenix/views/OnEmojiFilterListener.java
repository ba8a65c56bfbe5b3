/*
 * Setting this on EmojiEditText rejects any emoji; it fires after removal.
 */
package com.ralnenix.views;

public interface OnEmojiFilterListener {
	void onEmojiFiltered();
}
