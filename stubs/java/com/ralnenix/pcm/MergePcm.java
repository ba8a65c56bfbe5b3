package com.ralnenix.pcm;

/**
 * Stand-in for the old program's native PCM mixer (its library is not in the project): mixes a
 * 16-bit little-endian recording into 16-bit little-endian music, stepping through the recording at
 * the ratio of the two lengths (so differing rates and channel counts line up), clipping the sum.
 */
public class MergePcm {

	public static void merge(byte[] rec, byte[] music, int recLen, int musicLen, int channels, byte[] out, int isSmp) {
		int musicSamples = musicLen / 2;
		int recSamples = recLen / 2;
		for (int i = 0; i < musicSamples && 2 * i + 1 < out.length; i++) {
			int m = (short) ((music[2 * i] & 0xff) | (music[2 * i + 1] << 8));
			int r = 0;
			if (recSamples > 0) {
				int j = (int) ((long) i * recSamples / musicSamples);
				r = (short) ((rec[2 * j] & 0xff) | (rec[2 * j + 1] << 8));
			}
			int sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, m + r));
			out[2 * i] = (byte) sum;
			out[2 * i + 1] = (byte) (sum >> 8);
		}
	}
}
