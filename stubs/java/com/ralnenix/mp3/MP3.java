package com.ralnenix.mp3;

/**
 * Stand-in for the old program's native MP3 decoder (its library is not in the project): it finds
 * MPEG layer III frames and reads their headers, but with no codec available each frame decodes to
 * silence of the frame's length. decode returns {PCM bytes written, input bytes consumed}, or
 * {0, -1} when the buffer holds no frame.
 */
public class MP3 {
	private static final int[][] BITRATES = {
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0 } };
	private static final int[][] RATES = { { 44100, 48000, 32000 }, { 22050, 24000, 16000 } };
	private Mp3Info info;

	public Mp3Info init(byte[] buf) {
		info = GetInforegain(buf);
		return info;
	}

	/** Reads the first frame header in buf (skipping an ID3v2 tag); rates are 0 when none is found. */
	public Mp3Info GetInforegain(byte[] buf) {
		int start = 0;
		if (buf.length > 10 && buf[0] == 'I' && buf[1] == 'D' && buf[2] == '3') {
			start = 10 + ((buf[6] & 0x7f) << 21 | (buf[7] & 0x7f) << 14 | (buf[8] & 0x7f) << 7 | (buf[9] & 0x7f));
		}
		for (int i = start; i + 3 < buf.length; i++) {
			int[] header = header(buf, i);
			if (header != null) {
				info = new Mp3Info(header[0], header[1], header[2], i);
				return info;
			}
		}
		info = new Mp3Info(0, 0, 1, -1);
		return info;
	}

	/** {sample rate, bit rate, channels, frame length} of a frame header at offset, or null */
	private static int[] header(byte[] b, int offset) {
		if ((b[offset] & 0xff) != 0xff || (b[offset + 1] & 0xe0) != 0xe0) {
			return null;
		}
		int version = (b[offset + 1] >> 3) & 3;
		int layer = (b[offset + 1] >> 1) & 3;
		int bitrateIndex = (b[offset + 2] >> 4) & 0xf;
		int rateIndex = (b[offset + 2] >> 2) & 3;
		if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
			return null;
		}
		int mpeg1 = version == 3 ? 0 : 1;
		int rate = RATES[mpeg1][rateIndex] / (version == 0 ? 2 : 1);
		int bitrate = BITRATES[mpeg1][bitrateIndex] * 1000;
		int padding = (b[offset + 2] >> 1) & 1;
		int channels = ((b[offset + 3] >> 6) & 3) == 3 ? 1 : 2;
		int frameLength = (mpeg1 == 0 ? 144 : 72) * bitrate / rate + padding;
		return new int[] { rate, bitrate, channels, frameLength };
	}

	public int[] decode(byte[] in, byte[] pcm) {
		for (int i = 0; i + 3 < in.length; i++) {
			int[] header = header(in, i);
			if (header != null) {
				int samples = header[3] > 0 && header[0] >= 32000 ? 1152 : 576;
				int n = Math.min(pcm.length, samples * 2 * header[2]);
				java.util.Arrays.fill(pcm, 0, n, (byte) 0);
				return new int[] { n, Math.min(in.length, i + Math.max(header[3], 4)) };
			}
		}
		return new int[] { 0, -1 };
	}

	public void Destroy() {
		info = null;
	}
}
