/*
 * A multipart entity whose writeTo wraps the output stream in a ProgressOutputStream, so writing
 * the body reports the running byte total to the listener. Each writeTo uses a new stream, so the
 * count restarts at zero.
 */
package com.ralnenix.emoji.activity;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

final class ProgressMultipartEntity extends MultipartEntity {
	private final WriteListener listener;
	final GifLoader loader;

	public ProgressMultipartEntity(GifLoader gifLoader, WriteListener paramWriteListener) {
		super();
		this.loader = gifLoader;
		this.listener = paramWriteListener;
	}

	@Override
	public final void writeTo(OutputStream paramOutputStream) throws IOException {
		super.writeTo(new ProgressOutputStream(paramOutputStream, this.listener));
	}
}
