/*
 * Receives the running total of bytes written, not the size of the latest write.
 */
package com.ralnenix.emoji.activity;

public abstract interface WriteListener {
	public abstract void onBytesWritten(long total);
}
