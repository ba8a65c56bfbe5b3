/*
 * Decodes one or two AAC sources on background threads into native loop buffers and lets a caller
 * read the decoded bytes from each. The constructor opens the decoders and starts one reader
 * thread per source. Each reader's listener stores its buffer handle and posts to the handler,
 * which calls onDataPrepared once every expected buffer is ready. read and readSecond pull bytes
 * from each buffer, and finish asks the handler to free the buffers, which it does only if the
 * readers have already finished.
 */
package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnenix.libs.AACDecoder;
import com.ralnenix.libs.LoopBuffer;

public final class DualAacDecoder {
	/**
	 * A handle of 0 means there is no decoder or it has been released.
	 */
	private long decoderA; // 解码器
	private long decoderB; // 解码器
	
	int bufferA;
	int bufferB;
	
	AacDecodeTask readerA;
	AacDecodeTask readerB;
	
	int chunkSize;
	DecoderListener listener;
	
	int readyCount = 0;
	
	boolean closing = false;
	boolean stopped = false;
	
	/**
	 * The handler is created on the constructing thread, so message handling, including the
	 * readyCount updates, runs on that thread's looper and not on the reader threads.
	 */
	Handler handler = new MixerHandler(this);
	
	int[] infoArray = new int[4];
	
	public DualAacDecoder(Context context, String sourceA, String sourceB, DecoderListener listener) {
		this.listener = listener;
		
		decoderA = AACDecoder.init(context, sourceA, infoArray);
		// Only 1 or 2 in the first info slot is accepted. Otherwise any opened decoder is
		// released, the listener is told playback stopped, and no reader is created.
		if (infoArray[0] != 1 && infoArray[0] != 2) {		// 不支持
			if (decoderA != -1) {
				AACDecoder.release(decoderA);
			}
			decoderA = 0;
			listener.onStopped();
		} else {
			// For example, a value of 2 in the third info slot gives a chunk size of 8192 bytes.
			chunkSize = infoArray[2] * 4096;
			readerA = new AacDecodeTask(this, decoderA);
			readerA.listener = new FirstBufferListener(this);
			
			if (!TextUtils.isEmpty(sourceB)) {
				decoderB = AACDecoder.init(context, sourceB, new int[4]);
				readerB = new AacDecodeTask(this, decoderB);
				readerB.listener = new SecondBufferListener(this);
			} else {
				// With no second source, one ready message is enough to reach the count of 2.
				readyCount = 1;
			}
			
			if (readerB != null) {
				new Thread(readerB).start();
			}
			
			new Thread(readerA).start();
		}
	}

	private static int readBuffer(byte[] buffer, int handle) {
		return handle == 0 ? -1 : LoopBuffer.read(buffer, buffer.length, handle);
	}
	
	private static void skipBuffer(int bufferSize, int handle) {
		if (handle != 0) {
			LoopBuffer.stepRead(bufferSize, handle);
		}
	}
	
	public final int read(byte[] buffer) {
		if (bufferA == 0) {
			return -1;
		} else {
			int r = readBuffer(buffer, bufferA);
			// When the first buffer has nothing yet, the second is advanced by the same length, so
			// its read position moves with the first.
			if (bufferB != 0 && r == 0) {	// 暂时没有数据可读
				skipBuffer(buffer.length, bufferB);
			}
			return r;
		}
	}
	
	public final void stop() {
		stopped = true;
		
		if (decoderA != 0) {
			AACDecoder.stop(decoderA);
		}
		if (decoderB != 0) {
			AACDecoder.stop(decoderB);
		}
	}
	
	public final void releaseDecoder(long decoderId) {
		// Zeroing the handle makes a repeated release of the same id do nothing.
		if (decoderA != 0 && decoderId == decoderA) {
			AACDecoder.release(decoderA);
			decoderA = 0;
			return;
		}
		if (decoderB != 0 && decoderId == decoderB) {
			AACDecoder.release(decoderB);
			decoderB = 0;
		}
	}
	
	public final int readSecond(byte[] buffer) {
		if (bufferB == 0) {
			return -1;
		} else {
			int r = readBuffer(buffer, bufferB);
			if (bufferA != 0 && r == 0) {	// 暂时没有数据可读
				skipBuffer(buffer.length, bufferA);
			}
			return r;
		}
	}
	
	public final boolean hasSecondBuffer() {
		return bufferB != 0;
	}
	
	public final void finish() {
		closing = true;
		handler.sendEmptyMessage(1);
	}
}
