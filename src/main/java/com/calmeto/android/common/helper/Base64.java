/*
 * Static Base64 helpers that allocate the output buffer and let Base64Encoder or Base64Decoder
 * fill it; decode trims the buffer to the bytes written, and input it rejects throws
 * IllegalArgumentException.
 */
package com.calmeto.android.common.helper;

/**
 * Base64编码
 */
public class Base64 {

	private Base64() {
	}

	public static byte[] decode(byte[] v) {
		int len = v.length;
		Base64Decoder decoder = new Base64Decoder(new byte[len * 3 / 4]);
		if (!decoder.process(v, len)) {
			throw new IllegalArgumentException("bad base-64");
		}
		byte[] buff;
		if (decoder.size == decoder.bytes.length) {
			buff = decoder.bytes;
		} else {
			buff = new byte[decoder.size];
			System.arraycopy(decoder.bytes, 0, buff, 0, decoder.size);
		}
		return buff;
	}

	public static byte[] encode(byte[] v) {
		int len = v.length;
		Base64Encoder encoder = new Base64Encoder();
		// Each full group of 3 bytes gives 4 chars; e.g. 5 bytes with padding need 4 + 4 = 8,
		// without padding 4 + 3 = 7.
		int taill = len / 3 * 4;
		if (encoder.padding) {
			if (len % 3 > 0) {
				taill += 4;
			}
		} else {
			switch (len % 3) {
			case 1:
				taill += 2;
				break;
			case 2:
				taill += 3;
				break;
			}
		}
		if (encoder.breakLines && len > 0) {
			int lines = (len - 1) / (3 * 19) + 1;
			taill += (encoder.crlf ? 2 : 1) * lines;
		}
		encoder.bytes = new byte[taill];
		encoder.process(v, len);

		assert encoder.size == taill;

		return encoder.bytes;
	}
}
