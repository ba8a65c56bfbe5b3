/*
 * Callback interface that reports a chosen position as an int index.
 */
package com.ralnenix.emoji.activity;

public interface IndexListener {
	void onIndexSelected(int index);
}
