/*
 * Holds one decoded frame: its full-canvas bitmap, its display delay in milliseconds, and the
 * FrameSource that produced it.
 */
package com.ralnenix.emoji.activity;

import android.graphics.Bitmap;

final class CachedFrame {
	public Bitmap image;
	public int delay;
	final FrameSource decoder;

	public CachedFrame(FrameSource paramFrameSource, Bitmap paramBitmap,
			int paramInt) {
		this.decoder = paramFrameSource;
		this.image = paramBitmap;
		this.delay = paramInt;
	}
}
