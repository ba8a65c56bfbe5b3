package com.calmeto.android.common.helper;

/**
 * Base64解码: fills the given buffer with the decoded bytes and sets size; line breaks and
 * padding are skipped, any other character outside the alphabet fails.
 */
final class Base64Decoder extends Base64Coder {

	public Base64Decoder(byte[] output) {
		this.bytes = output;
	}

	public boolean process(byte[] input, int len) {
		int op = 0;
		int bits = 0;
		int count = 0;
		for (int i = 0; i < len; i++) {
			int c = input[i];
			int d;
			if (c >= 'A' && c <= 'Z') d = c - 'A';
			else if (c >= 'a' && c <= 'z') d = c - 'a' + 26;
			else if (c >= '0' && c <= '9') d = c - '0' + 52;
			else if (c == '+') d = 62;
			else if (c == '/') d = 63;
			else if (c == '=' || c == '\r' || c == '\n' || c == ' ') continue;
			else return false;
			bits = (bits << 6) | d;
			count++;
			if (count == 4) {
				bytes[op++] = (byte) (bits >> 16);
				bytes[op++] = (byte) (bits >> 8);
				bytes[op++] = (byte) bits;
				bits = 0;
				count = 0;
			}
		}
		if (count == 1) return false;
		if (count == 2) bytes[op++] = (byte) (bits >> 4);
		if (count == 3) {
			bytes[op++] = (byte) (bits >> 10);
			bytes[op++] = (byte) (bits >> 2);
		}
		size = op;
		return true;
	}
}
