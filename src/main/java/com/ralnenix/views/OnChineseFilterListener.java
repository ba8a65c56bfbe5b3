/*
 * Setting this on EmojiEditText enables the CJK filter; it fires after rejected input.
 */
package com.ralnenix.views;

public interface OnChineseFilterListener {
	void onChineseFiltered();
}
