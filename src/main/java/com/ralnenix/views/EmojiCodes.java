package com.ralnenix.views;

/**
 * Maps characters to emoji asset names ("emoji_" + lower-case hex code point, the names
 * EmojiTextView and EmojiEditText use for keycaps and flags; EmojiSpan draws "<name>.png").
 * An empty name means "not an emoji".
 */
final class EmojiCodes {

	private EmojiCodes() {
	}

	/**
	 * Private-use characters (0xE000..0xEFFF), the single-char emoji of older keyboards.
	 */
	static boolean isEmojiChar(char ch) {
		return (ch >> 12) == 0xe;
	}

	/**
	 * Private-use emoji have no table in this program, so they fall through to the code-point
	 * lookup.
	 */
	static String nameForChar(char ch) {
		return "";
	}

	static String nameForCodePoint(int codePoint) {
		if ((codePoint >= 0x1f000 && codePoint <= 0x1faff)
				|| (codePoint >= 0x2190 && codePoint <= 0x2bff)
				|| codePoint == 0x203c || codePoint == 0x2049 || codePoint == 0x2122 || codePoint == 0x2139
				|| codePoint == 0x3030 || codePoint == 0x303d || codePoint == 0x3297 || codePoint == 0x3299) {
			return "emoji_" + Integer.toHexString(codePoint);
		}
		return "";
	}
}
