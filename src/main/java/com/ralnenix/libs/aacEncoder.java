/*
 * Feeds PCM bytes to a native AAC encoder in 4096-byte chunks, then writes the result to a file.
 * aacInit must run first, since it stores the handle that Enc and Release reuse. channelNum is
 * static, so setChannel changes the next aacInit of every instance.
 */
package com.ralnenix.libs;

import android.content.Context;

import com.ralnenix.karaoke.utils.AppLogger;

public class aacEncoder {
	public static final int sampleRate = 44100;
	public int[] initResult;
	public static int channelNum = 2;
	public int handle;

	public native static int Init(Context cxt, int bitRate, int channelNum,
			int sampleRate, int[] a, int[] b);

	public native int Enc(int handle, int frameSize, byte[] readBuf);

	public native int Release(int handle, String path);

	public aacEncoder(Context cxt) {
		this.context = cxt;
	}

	private byte[] bufferout = new byte[8192];

	byte[] data = new byte[4096];
	int count = 0;
	Context context;

	public int aacInit() {

		int channelNum = aacEncoder.channelNum;
		// For the default 2 channels this gives 2 * 64000 * 2 = 256000.
		int bitrate = channelNum * 64000 * 2;
		initResult = new int[1];
		int[] frameSize = new int[1];

		handle = Init(context, bitrate, channelNum, sampleRate, initResult,
				frameSize);
		AppLogger.log("a  " + initResult[0] + "  b " + frameSize[0]);
		return initResult[0];
	}

	/**
	 * Only whole 4096-byte chunks of the first per bytes are encoded and any remainder is dropped;
	 * per 10000 encodes two chunks (8192 bytes) and skips 1808, and per below 4096 encodes
	 * nothing.
	 */
	public void inputEncoderFrame(byte[] b, int per) {
		if (per < data.length) {
			return;
		}
		int i = 0;
		while (true) {
			if (i == per || per - i < data.length) {
				break;
			}
			count++;
			System.arraycopy(b, i, data, 0, data.length);
			i += data.length;
			long be = System.currentTimeMillis();
			Enc(handle, data.length, data);
			AppLogger.log("time inputEncoderFrame = %d, count = %d",
					(System.currentTimeMillis() - be), count);
		}
	}

	public int saveDataToFile(String tempFile) {
		return Release(handle, tempFile);
	}

	public void setChannel(int i) {

		aacEncoder.channelNum = i;
	}

	static {
		System.loadLibrary("AudiocnMP4codec");
	}
}
