package com.sdk.core;

import com.ralnenix.karaoke.utils.Md5Utils;

/**
 * 十六进制和 MD5 摘要
 */
final class CryptoUtils {

	static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return builder.toString();
	}

	static String hash(String text) {
		return Md5Utils.md5Hex(text);
	}
}
