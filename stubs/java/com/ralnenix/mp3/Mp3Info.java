package com.ralnenix.mp3;

/**
 * Stand-in for the old program's native MP3 stream info (its library is not in the project): the
 * sample rate, bit rate and channel count read from an MPEG-1/2 layer III frame header, and where
 * that header starts.
 */
public class Mp3Info {
	private final int smpRate;
	private final int bsRate;
	private final int numChannels;
	private final int headSize;

	Mp3Info(int smpRate, int bsRate, int numChannels, int headSize) {
		this.smpRate = smpRate;
		this.bsRate = bsRate;
		this.numChannels = numChannels;
		this.headSize = headSize;
	}

	/** Bytes that must be left in the file to decode one more frame */
	public static int getMinBufSize() {
		return 1441;
	}

	/** Bytes skipped when no frame is found in a buffer */
	public static int getFindFramSkipSize() {
		return 1024;
	}

	/** Bytes read for one frame */
	public static int getMainBufSize() {
		return 4096;
	}

	public int getSmpRate() {
		return smpRate;
	}

	/** Bits per second */
	public int getBsRate() {
		return bsRate;
	}

	public int getNumChannels() {
		return numChannels;
	}

	public int getHeadSize() {
		return headSize;
	}

	/** PCM bytes of one decoded frame */
	public int getPcmBufSize() {
		return 1152 * 2 * numChannels;
	}
}
