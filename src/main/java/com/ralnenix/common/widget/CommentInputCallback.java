/*
 * Callbacks from CommentInputBar: onSubmit receives the field text, and onButtonClick reports a
 * title tap.
 */
package com.ralnenix.common.widget;

public abstract interface CommentInputCallback {
	void onSubmit(String text);
	void onButtonClick();
}
