/*
 * Callback that EmojiEditTextView calls with the new focus state on each focus change.
 */
package com.ralnenix.common.ui;

public interface EditFocusListener {
    public void onFocusChanged(boolean focused);
}
