/*
 * Receives only the new height each time EmojiTextView is resized.
 */
package com.ralnenix.views;

public interface OnSizeChangeListener {
	void onSizeChanged(int height);
}
