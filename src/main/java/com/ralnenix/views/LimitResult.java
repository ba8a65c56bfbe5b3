/*
 * Result of EmojiEditText's scan; every value except LIMIT_NONE removes the inserted text.
 */
package com.ralnenix.views;

enum LimitResult {
	LIMIT_NONE, 
	LIMIT_COUNT, 
	LIMIT_FILTER_EMOJI, 
	LIMIT_FILTER_CHINESE, 
	LIMIT_FILTER_OTHER;
}
