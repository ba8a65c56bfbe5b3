/*
 * One emoji match from EmojiEditText's scan: start index, UTF-16 length and asset name.
 */
package com.ralnenix.views;

final class SpanInfo {
	int length;
	int start;
	String emojiName;
	final EmojiEditText editText;
	SpanInfo(EmojiEditText owner) {
		editText = owner;
	}
}
