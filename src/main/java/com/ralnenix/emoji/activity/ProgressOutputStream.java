/*
 * Forwards writes to the wrapped stream and, after each one succeeds, reports the cumulative byte
 * count to the listener, which must be non-null.
 */
package com.ralnenix.emoji.activity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream {
	private final WriteListener listener;
	private long written;

	public ProgressOutputStream(OutputStream paramOutputStream,
			WriteListener paramWriteListener) {
		super(paramOutputStream);
		this.listener = paramWriteListener;
		this.written = 0L;
	}

	@Override
	public final void write(int paramInt) throws IOException {
		this.out.write(paramInt);
		this.written += 1L;
		this.listener.onBytesWritten(this.written);
	}

	/**
	 * Overriding the array write sends the whole range in one call instead of FilterOutputStream's
	 * byte-by-byte default. Writing 100 bytes and then 50 reports 100, then 150.
	 */
	@Override
	public final void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
			throws IOException {
		this.out.write(paramArrayOfByte, paramInt1, paramInt2);
		this.written += paramInt2;
		this.listener.onBytesWritten(this.written);
	}
}
