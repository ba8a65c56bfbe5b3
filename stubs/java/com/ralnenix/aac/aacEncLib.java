package com.ralnenix.aac;

import android.media.AudioFormat;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the old program's native AAC encoder (its library is not in the project): no codec
 * is available, so it passes the PCM it is given through unchanged and hands it back from
 * getFileData, which the caller writes to the output file.
 */
public class aacEncLib {
	public static int sampleRate = 44100;
	public static int channelNum = AudioFormat.CHANNEL_IN_MONO;

	private final String path;
	private ByteArrayOutputStream data = new ByteArrayOutputStream();

	public aacEncLib(String path) {
		this.path = path;
	}

	public void inputEncoderFrame(int length, byte[] pcm) {
		if (data != null && length > 0) {
			data.write(pcm, 0, Math.min(length, pcm.length));
		}
	}

	/** Copies what has been given so far into out (at most out.length bytes) and returns its length. */
	public int getFileData(byte[] out) {
		if (data == null) {
			return 0;
		}
		byte[] bytes = data.toByteArray();
		int n = Math.min(bytes.length, out.length);
		System.arraycopy(bytes, 0, out, 0, n);
		data.reset();
		return n;
	}

	public void Destroy() {
		data = null;
	}
}
