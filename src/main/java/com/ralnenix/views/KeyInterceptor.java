/*
 * Its result replaces EmojiEditText's handling of every key-down event before the IME.
 */
package com.ralnenix.views;

public interface KeyInterceptor {
	boolean onKeyPreIme();
}
