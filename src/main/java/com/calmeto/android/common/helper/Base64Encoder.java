package com.calmeto.android.common.helper;

/**
 * Base64编码: writes four characters for each three bytes into bytes, which Base64.encode sizes
 * from the flags below before calling process.
 */
final class Base64Encoder extends Base64Coder {

	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

	public final boolean padding = true;
	public final boolean breakLines = false;
	public final boolean crlf = false;

	public boolean process(byte[] input, int len) {
		int op = 0;
		int lineBytes = 0;
		for (int i = 0; i < len; i += 3) {
			int left = len - i;
			int v = (input[i] & 0xff) << 16;
			if (left > 1) v |= (input[i + 1] & 0xff) << 8;
			if (left > 2) v |= input[i + 2] & 0xff;
			bytes[op++] = ALPHABET[(v >> 18) & 0x3f];
			bytes[op++] = ALPHABET[(v >> 12) & 0x3f];
			if (left > 1) bytes[op++] = ALPHABET[(v >> 6) & 0x3f];
			else if (padding) bytes[op++] = '=';
			if (left > 2) bytes[op++] = ALPHABET[v & 0x3f];
			else if (padding) bytes[op++] = '=';
			lineBytes += 3;
			if (breakLines && (lineBytes == 3 * 19 || i + 3 >= len)) {
				if (crlf) bytes[op++] = '\r';
				bytes[op++] = '\n';
				lineBytes = 0;
			}
		}
		size = op;
		return true;
	}
}
