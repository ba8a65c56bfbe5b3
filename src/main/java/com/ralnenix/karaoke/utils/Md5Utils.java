/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 hex characters, in
 * upper or lower case. Any exception, including one from a null input, is printed and yields null.
 */
package com.ralnenix.karaoke.utils;

import java.security.MessageDigest;

public final class Md5Utils {

	public static String md5Upper(String string) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			byte[] bytes = md5.digest(string.getBytes("utf-8"));
			StringBuffer ret = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking turns a negative byte into 0-255; for example, -1 becomes 255 and prints
				// as ff. A single digit such as a is padded to 0a.
				String s = Integer.toHexString(bytes[i] & 0xFF);
				if (s.length() == 1) {
					ret.append("0").append(s);
				} else {
					ret.append(s);
				}
			}
			return ret.toString().toUpperCase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	public static String md5Hex(String string) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			byte[] bytes = md5.digest(string.getBytes("utf-8"));
			StringBuffer ret = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				String s = Integer.toHexString(bytes[i] & 0xFF);
				if (s.length() == 1) {
					ret.append("0").append(s);
				} else {
					ret.append(s);
				}
			}
			return ret.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
