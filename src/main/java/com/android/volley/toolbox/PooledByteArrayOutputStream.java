/*
 * Collects written bytes like a ByteArrayOutputStream, but its backing array is borrowed from a
 * ByteArrayPool. Each write first grows the array through the pool, copying the filled bytes and
 * returning the old array. Close and finalize hand the current array back.
 */
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream
{
	private final ByteArrayPool pool;

	public PooledByteArrayOutputStream(ByteArrayPool pool, int size)
	{
		super();
		this.pool = pool;
		this.buf = this.pool.getBuf(Math.max(size, 256));
	}

	// Swaps in a larger pooled buffer when len more bytes do not fit
	private void allocateBuf(int len)
	{
		if (this.count + len > this.buf.length)
		{
			// Doubling the needed size keeps regrowth rare: 300 filled bytes plus 100 new ones
			// request an 800-byte array.
			byte[] newBuf = this.pool.getBuf((this.count + len) * 2);
			System.arraycopy(this.buf, 0, newBuf, 0, this.count);
			this.pool.returnBuf(this.buf);
			this.buf = newBuf;
		}
	}

	@Override
	public final void close()
			throws IOException
	{
		this.pool.returnBuf(this.buf);
		this.buf = null;
		super.close();
	}

	@Override
	public final void finalize()
	{
		this.pool.returnBuf(this.buf);
	}

	@Override
	public final synchronized void write(int b)
	{
		allocateBuf(1);
		super.write(b);
	}

	@Override
	public final synchronized void write(byte[] buffer, int offset, int len)
	{
		allocateBuf(len);
		super.write(buffer, offset, len);
	}
}
