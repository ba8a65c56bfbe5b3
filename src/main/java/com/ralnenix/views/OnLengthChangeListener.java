/*
 * Receives half of EmojiEditText's weighted count after every text change.
 */
package com.ralnenix.views;

public interface OnLengthChangeListener {
	void onLengthChanged(int length);
}
